package bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield;

/**
 * One candidate value, with the statistics and per-entry arrays from its most recent RegProcess
 * run.
 */
public class REG_MatrixItem {
    int capacity;

    String value;


    public float getMeanDeviation() {
        return MeanDeviation;
    }



    public void setMeanDeviation(float meanDeviation) {
        MeanDeviation = meanDeviation;
    }

    public int getMeanDeviationSqr() {
        return MeanDeviationSqr;
    }

    public void setMeanDeviationSqr(int meanDeviationSqr) {
        MeanDeviationSqr = meanDeviationSqr;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }


    public float MeanDeviation; // in percent
    public int MeanDeviationSqr;


    public REG_MatrixItem(String value, int capacity)
    {
        this.value = value;
        this.capacity = capacity;

    }

    public REG_MatrixItem(String value)
    {
        this.value = value;

    }

    /**
     * Replaces both arrays with new ones of length setSize on every call. Each IField run
     * overwrites them, so they hold only the last run.
     */
    public void RegProcess(RandomCSharp rand, int setSize, int numIterations, boolean excess)
    {
        this.DeviationSet = new float[setSize];
        this.NumOnesSet = new int[setSize];


        if(excess)
        {
            // one discarded run before the sample
            IField(rand, setSize, numIterations);

            // a sample of three
            IFieldItemModal test1 = IField(rand, setSize, numIterations);
            IFieldItemModal test2 = IField(rand, setSize, numIterations);
            IFieldItemModal test3 = IField(rand, setSize, numIterations);

            // save the calculations
            this.MeanDeviation = (test1.meanDeviation + test2.meanDeviation + test3.meanDeviation)  / 3.0f;
            // Integer division drops the fraction, e.g. 10 + 11 + 11 = 32 gives 10.
            this.MeanDeviationSqr = (test1.meanDeviationSqr + test2.meanDeviationSqr + test3.meanDeviationSqr)  / 3;
        }
        else
        {
            // a sample of single
            IFieldItemModal test1 = IField(rand, setSize, numIterations);

            // save the calculations
            this.MeanDeviation = test1.meanDeviation;
            this.MeanDeviationSqr = test1.meanDeviationSqr;
        }


    }

	public float[] getDeviationSet() {
		return DeviationSet;
	}



	public void setDeviationSet(float[] deviationSet) {
		DeviationSet = deviationSet;

	}



	public int[] getNumOnesSet() {
		return NumOnesSet;
	}



	public void setNumOnesSet(int[] numOnesSet) {
		NumOnesSet = numOnesSet;
	}

	public float[] DeviationSet; // deviation from 50, in percent
    public int[] NumOnesSet ;



    /**
     * Fills one DeviationSet and NumOnesSet entry per array slot and returns their means. limiter
     * is the number of bits counted per entry.
     */
    IFieldItemModal IField(RandomCSharp rand, int setSize, int limiter)
    {

        float sumAbsoluteDeviation = 0f;
        int sumAbsoluteDeviationSqr = 0;


        for(int index = 0; index < DeviationSet.length; index++)
        {
            // count the set bits over limiter / 32 random ints
            int limit = (limiter / 8) / 4;

            int numOnes = 0;

            for (int i = 0; i < limit; i++)
            {
                int bits = SparseBitcount(rand.nextInt());
                numOnes += bits;
            }

            NumOnesSet[index] = numOnes;

            // The percentage of ones out of limiter, e.g. 530 of 1024 gives about 51.76, a
            // deviation of 1.76.
            double seededPercentage = (double)(NumOnesSet[index]) / limiter * 100.0;
            // x - 50 is the deviation. ABS( x - 50) is the positive deviation value
            // calculate the deviation. and tally the absolute sum of those
            float deviation = (float) Math.abs(seededPercentage - 50.0);
            sumAbsoluteDeviation += deviation;

            // The squared distance of the count from limiter / 2, e.g. 530 against 512 gives 18 *
            // 18 = 324.
            double meanDeviationSqr = Math.abs(((limiter / 2) - NumOnesSet[index]));

            meanDeviationSqr *= meanDeviationSqr;

            sumAbsoluteDeviationSqr = (int) (sumAbsoluteDeviationSqr + meanDeviationSqr);


            DeviationSet[index] = deviation;
        }

        // the sum of absolute devations of all the different iteration sizes / the length of the sample size
        float averageDeviation = (sumAbsoluteDeviation / DeviationSet.length);

        // the sum of absolute devations sqared of all the different iteration sizes  / the length of the sample size
        int averageDeviationSqr = (sumAbsoluteDeviationSqr / DeviationSet.length);


        return new IFieldItemModal(averageDeviation, averageDeviationSqr);
    }


    public String description()
    {

        StringBuilder desc = new StringBuilder("");

        StringBuilder deviationSetBuilder = new StringBuilder("");
        StringBuilder numOnesSBuilder = new StringBuilder("");

        // Bounded by capacity, not by the array length. RegProcess must have run, and capacity
        // must not exceed its setSize.
        for (int i = 0; i < this.capacity; i++) {
            deviationSetBuilder.append(this.DeviationSet[i] + ", ");
            numOnesSBuilder.append(this.NumOnesSet[i] + ", ");
        }


        desc.append("value:" + this.value + "\n")
                .append("payLoad:10\n")
                .append("DeviationSet:[" + this.capacity + "] ["+deviationSetBuilder+"nil]\n")
                .append("NumOnesSet:[" + this.capacity + "] ["+numOnesSBuilder+"nil]\n")
                .append("MeanDeviation:" + this.MeanDeviation + "\n")
                .append("MeanDeviationSqr:" + this.MeanDeviationSqr + "\n");

        return desc.toString();
    }

    /// <summary>
    /// How many bits are set in this int
    /// </summary>
    /// <param name="bits"></param>
    /// <returns></returns>
    public int SparseBitcount(int bits)
    {
        int count; //count the number of bits set in v
        // Runs once per set bit. A negative int includes the sign bit, so -1 gives 32.
        for (count = 0; bits != 0; count++)
        {
            bits &= bits - 1; //clear the least significant bit set
        }
        return count;
    }

}
