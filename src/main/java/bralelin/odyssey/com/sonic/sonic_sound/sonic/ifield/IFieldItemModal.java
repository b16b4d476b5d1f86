package bralelin.odyssey.com.sonic.sonic_sound.sonic.ifield;

/**
 * Result of one iterative field run:
 * the mean deviation and the mean squared deviation
 */
public class IFieldItemModal {

    public float meanDeviation;
    /**
     * Holds the integer mean from IField, so the fraction is dropped.
     */
    public int meanDeviationSqr;
    public IFieldItemModal(float meanDeviation, int meanDeviationSqr)
    {
        this.meanDeviation = meanDeviation;
        this.meanDeviationSqr = meanDeviationSqr;
    }
}
