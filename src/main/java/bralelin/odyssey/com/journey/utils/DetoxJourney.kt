package bralelin.odyssey.com.journey.utils

import bralelin.odyssey.com.OdysseyApplication
import bralelin.odyssey.com.R
import bralelin.odyssey.com.common.Utils
import bralelin.odyssey.com.journey.model.JourneyModel

/**
 * Builds the detox journey from string resources and fixed frequency tables. Item i takes its name
 * from the detox_arr resource and its frequencies and duration from position i of itemFrequencies
 * and duration, so the three must stay in the same order. All resource lookups run when an
 * instance is constructed.
 */
class DetoxJourney {

    /**
     * Properties initialise in declaration order at construction. Each `!!` here throws a
     * NullPointerException if OdysseyApplication.context or its resources are still null, so a
     * DetoxJourney can only be created after the application has set its context. The text is read
     * once, so a later locale change does not reach an existing instance.
     */
    private var title: String = OdysseyApplication.context!!.resources!!.getString(R.string.detox)
    /**
     * Read at construction, like the title, and with the same requirement that
     * OdysseyApplication.context is already set.
     */
    private var description: String = OdysseyApplication.context!!.resources!!.getString(R.string.detox_desc)

    /**
     * The item names decide how many items getInstance builds. The cast to ArrayList holds only
     * for the list type Kotlin's toList returns for two or more elements. For zero or one element
     * it returns a different list type, so the cast would throw at construction. Entry i of
     * detox_arr names the frequency list at position i of itemFrequencies.
     */
    private var items: ArrayList<String> = OdysseyApplication.context!!.resources!!.getStringArray(R.array.detox_arr)!!.toList() as ArrayList<String>

    // Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var airwayFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz is the base frequency + a multiple of a power of 2 to bring it to a desired frequency [220, 16, 28.5mHz]
        432.0, 787.0, 1000.0, 586.0,
        // [Supra High] Certain Cancers, HIV, Viral infections, Brain Wave Optimization, Tumor,
        220.0, 220.0, 220.0, 220.0,
        // [Low Mid]  Increase Immune, Spirituality, Intuition, Protect DNA
        176.0, 240.0, 240.0, 240.0, 240.0,
        // Proteostasis Supraphysiologic, Detoxification
        432.0, 7.83, 10.2,
        // Schumann Resonance, High, Mid, Low
        396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        // Bachs, Rumbas,Electromagnetic Defense Shield & Reducing Stress, DNA Repair, Spiritual, Connection, Guidance
        216.0,

        // Addictions, add 0-40Hz beta for focus 216
        // Autism, Alzheimers, Dementia, Skin Disease Friendship, Love, Dreams, Healing
        728.0, 784.0,            // Compulsions and Obsessions
        635.0, 640.0,            //Psychosis, Schizophrenia
        1036.0, 1043.0, 1094.0,     // MS, Lupus, IBS, Sarcoids, Meningitis, Crohn's, Colitis
        685.0,

        40.0,
        48.0,
        465.0,
        20.5,
        6.3,
        1.0,
        48.0,
        9.19,
        9.2, 146.0, 333.0, 5.0, 23.0, 76.0, 8.0,

        786.0,
        444.0, 1865.0, 428.0, 522.0, 555.0, 660.0, 690.0,
        // Autism, Ybrain, Helps process emotions, social awareness, verbal abilities, and promote beneficial brain wave entrainment
        727.0,
        // Headaches,, Grounding
        5.0,
        // Increased Psychic Ability GAD Generalized Anxiety Disorder, PTSD Post Traumatic Stress, Panic & Depression
        787.0,
        // High Positive
        802.0, 1550.0, 880.0, 3176.0, 10000.0, 2083.0, 5028.0,
        // Mobilty Issues
        692.0, 5831.0,
        // Dependence, Physichain
        1034.0, 1825.0, 2066.0,
        // Confusion, Hyelin Repair Physichain
        5771.0, 5940.0, 8737.0, 7267.0, 654.0, 2056.0,
        // Arthritis, Joint Pain Physichain
        1042.0, 7211.0, 7212.0,
        // Grief, Seperation
        718.0,
        // Inconsolable Depression
        689.0, 625.0, 736.0, 2815.0, 5697.0, 5476.0,
        // Depression
        //Bipolar/ALFA over active
        4109.0, 5987.0,
        176.0, 20.0
    )

    // Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var brainFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz is the base frequency + a multiple of a power of 2 to bring it to a desired frequency [220, 16, 28.5mHz]
        432.0, 787.0, 1000.0, 16.0,
        16.1, 6.1127, 6.12, 6.2,
        10.0, 9.6, 9.14, 9.86,
        // Schumann Resonance - 1st, 2nd, 3rd, 4th, 5th, 6th, 7th, 8th, 9th, 10th
        9.19, 936.0, 115.4, 42.7, // Beta, Alpha, Theta, Delta (aligned with
        // aligned with LF, HF, HF frequency bands HF, LF, VLF, ULF respectively)
        115.125, // Schumann Resonance Promotes stress release, deep meditation, concentration and the slowing of mental aging
        7.83, 10.2,
        // Schumann Resonance, Bachs, Rumbas,    Electromagnetic Defense Shield & Reducing Stress, DNA Repair, Spiritual, Connection, Guidance
        396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        // Supra (Beyond 5104) High Frequency Wave
        5104.0, 5106.0, 5107.0,
        //Anosmia, Anoxia, Anti-depressant, Apraxia, Bronchitis,
        375.0, 9069.0, 3757.0,
        //Carditis Carpal Tunnel Catatonia Cerebral Palsy Corns
        154.0, 4026.0, 4560.0,
        5411.0, 3721.0, 4023.0, //Dementia Emphysema Encephalitis
        1410.0, //AKA Ringing in ear, Sensory pathway blockage that cause auditory nerve issues
        5587.0, 5560.0, //Insomnia Intermitent Claudication
        5585.0, 6104.0, 6006.0, //Laryngitis Lactose Intolerance Melancholia Myocarditis
        5612.0, 3286.0, 5654.0, //Neuropathy Neurosis Pectoral Cramp
        5588.0, //Phlegm
        5496.0, //Pityriasis Rosea
        6095.0, //Rheumatism
        5586.0, //Shingles, Scurvy
        1837.0, 4023.0, 706.0, 5100.0, 4023.0, 925.0, 7011.0, 1250.0, 6120.0, 7297.0,
        749.0, 1033.0, 1853.0, 2471.0, 6083.0, 5639.0, 5619.0, 721.0, 938.0, 5466.0,
        3579.0, 5517.0, 7391.0, 5639.0, 1831.0, 938.0, 973.0, 1033.0, 1457.0, 6083.0,
        721.0, 5909.0, 749.0
    )

    //Selftalk
    private var brain2Freqs = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        102.0, 102.0,
        // Solar Flare Activity, Cosmo specific, 7, 10
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0, 764.0,
        2.0, //Acute
        2361.0, //MentalAcuity
        7440.0, 7441.0, 7442.0, 7443.0, //Amalgums Anxiety AntiAge
        2616.0, 7331.0, 2617.0, 2646.0, //AutoAntibodies Autointoxication Backache Bruising
        2620.0, //CNS - Myelin, motor control,
        1029.0, 743.0, 2637.0,  //Cold Extremeties Cradle Cap Dizzy
        2640.0, 392.0, //Hair Pat
        586.0, //Urinary Interstitial
        321.9,
        20.0, 81.0, 162.0, 5000.0, //Metal Supports Mental Health
        696.0,  //Dehydration?!
        136.1, 216.0
    )

    //Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var circulationFreqs: ArrayList<Double> = arrayListOf(
        16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0, //base frequency
        160.0,  //Hypertension
        312.0, 340.0, 216.0, //Thrombosis Pain Varicose Veins - Cardic System
        7.83, 10.2, 396.0, 417.0, 528.0,
        639.0, 741.0, 852.0,
        586.0, //pericardial cardiac tissue leaky
        321.9, //endothelial cell damage
        20.0,
        81.0,
        162.0,
        5000.0,
        696.0, //Heart
        136.1,
        216.0 //Vascular Disease TransHeb (low freq , low key arrhythmia, dysrhythmia
    )

    //Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var circulation2Freqs: ArrayList<Double> = arrayListOf(
        220.0,
        16.0, 28.5, 54.0, //432hz is the base frequency + a multiple of a power of 2 to bring it to a desired frequency [220, 16, 28.5mHz]
        432.0, 787.0, 1000.0,
        120.0, 114.0, 54.0, 64.0, 220.0, //Raynauds, Atherosclerosis, Circulation, Heart (Supra), 880 Hydrogenopathy
        7.83, 10.2, 396.0, 417.0,
        528.0, 639.0, 741.0, 852.0,
        10000.0, //endothelial cells found outside the regenerating heart? what r tere?
        2720.0, //heart valve fix
        2170.0,
        1800.0, //mediation on the heart
        1600.0, //heart center [chakra]
        1500.0, //circulation
        880.0, //left equalibrium molecules is open eyes
        787.0,
        776.0, //gentlely rebreathe, resolving both in a premature enviroment
        727.0, //bring back
        20.0, //use to lower heart rate when cardiac
        1500.0, //sets blood pressure, heart frequency
        776.0, //venous pooling/swelling
        685.0, //venous run up
    )

    //Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var digestionFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        16.0, 102.0, 64.0, 64.0, 340.0, 216.0, //Bloating, Cholecystititis, Diverticulitis, Duodenitis, Inflamation, Pancreatitis
        7.83, 10.2, 396.0, 417.0, 528.0,
        639.0, 741.0, 852.0, //Colds Fever,Sinus Infections
        641.0, 786.0, //amylase
        3906.0, 4102.0, 1837.0, 709.0, //trichomyiasis (649) toothache (403)
        7303.0, 5761.0, 2646.0, //Back, Bitterness, Bruising, Candidiasis
        702.0, 735.0, //Chloasma, Contraception
        752.0, 652.0, //Digestive Mastication
        1060.0, 6070.0, 4159.0, //Dyshidrosis Female Reproduction Pesticide overload Graves Disease,Hyperventilation,Hyperactive Thyroid Feet,Hair
        1036.0, 752.0, 223.0, 5451.0, 5953.0, 5582.0, 5889.0, 5686.0, //IBS, Sarcoids, MS, Lupus,, Sarcoids, Obsessive-Compulsive Disorder,Parkinson's Disease,
        4156.0, 1032.0, 619.0, 694.0,
        5642.0, //IBS Acute
        1065.0, 757.0, 5583.0,
        //Anosmia - Poss Lepton acute form (Gold/Arug)
        35.0,
        //HRT - Should be an integer of the may global scheumann
        787.0, 3176.0, 10000.0, 2720.0, 2170.0, 1800.0, 1550.0, 880.0, 802.0, 727.0, 465.0, 20.0
    )

    //Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var digestion2Freqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        172.0, 368.0, 120.0, //Abdominal Bloating Ingestion Stress Digestive Tract
        7.83, 10.2, 396.0, 417.0, 528.0,
        639.0, 741.0, 852.0,
        654.0, //general stimmie frictive humability - Mucus Membrane - Alt infected.
        1.2, 250.0, //Mobility, Movement, Mobilization - //50 hz Stiffness, Cold 150 hz, //10 hz Frequency, Liaver Damage
        660.0, 690.0, //Mucus Memberanes, ATP
        727.5, 2127.5, //apatosis, Porphyrins, iron transport - chloesterol
        10.0, 15.0, 20.0, 26.0, //Apatosis, Basophil, Agranulocytes, Eosinophil,
        440.0, 444.0, 1865.0, //Handedness, immunity,
        464.0, 465.0, 537.0, 600.0, 625.0, 650.0, 624.0, 648.0, //WBC Production,coritsol, etc
        776.0, 787.0, 802.0, 1550.0, 880.0, 1500.0, 1552.0,
        1600.0, 1800.0, 2008.0, 2170.0, 2489.0, 2720.0
    )

    //Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var endoExocrineFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        120.0, 64.0, 184.0, 768.0, //Adrena Exhaution, Cortisol,
        368.0, // - Blood/ Pancreas
        216.0, 204.0, // - Blood /Spleen
        1248.0,
        //Immune System
        184.0,
        //Inflammation
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        6051.0, 727.5, //Al. Indigestion
        6084.0, 942.0, //replaces 941
        754.0, 1038.0, 1827.0, 4226.0, //DM IBS
        20.0, 537.0, 1570.0, //Al curdle
        10000.0,
        16000.0,
        160.0, //HRT5
        763.0, 660.0, 690.0,
        6051.0, 727.5, //Al. Indigestion
        6084.0, 942.0, //replaces 941
        754.0, 1038.0, 1827.0, 4226.0, //DM IBS
        20.0, 537.0, 1570.0, //Al curdle
        10000.0,
        16000.0,
        160.0, //HRT5
        763.0, 660.0, 690.0
    )

    //Cancers, Infections, Anxieties, Heart disease, Stroke, Colds, Flus
    private var endoExocrine2Freqs: ArrayList<Double> = arrayListOf(
        220.0,
        16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0, //[Base Frequency]
        54.0, // int
        102.0, // open
        114.0, // norepinephrine
        340.0, // Norepinephrine/Epinephrine, stress and pain
        216.0, // dehydration
        7.83,  // Cortisol/DHEA
        10.2, 396.0, 417.0,
        528.0,
        639.0, //Aquaporin,
        741.0,
        852.0,
        751.0, //Aesteoporosis epi test
        923.0, //Cortisol mem test
        635.0, //Avoidance Seperation
        724.0, //Pituatary Failure
        5281.0, //Cognitive Decline
        1077.0, //Lung Support
        3879.0, //Metacohondria [Permutations]
        1715.0, //Cellulite - Stagnant Lymph/ Estrogen blocking Hypo Thyr
        4088.0, //Rogue Cells
        624.0, //Perinatal Depression
        7220.0, //Cognitive Decline
        6024.0, //Estrogen's Effect on Cortisol - Menstruation
        1035.0,
        7268.0,
        1072.0, //Adrenal Fatique
        5377.0,
        1076.0,
        4910.0,
        1075.0,
        1035.0,
        724.0,
        624.0,
        5281.0,
        7220.0,
        4910.0,
        6024.0,
        1072.0,
        1077.0, //Lung Support
        5842.0, //Ares Metacohondria Production,

        311.0, // Pancreas
        320.0, //Growth HG / CalTriOx/ HaryM?
        750.0, //Dithiothreitol (D^3)
        984.0, //Myc
        720.0, //IGA
        312.0, //Beta Cell Function
        1335.0, //melatonin
        1020.0, //Endocannabinoid Signaling
        2250.0 // Adrenaline Replacement
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var gUSystemFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        114.0, 120.0, //inflammation
        54.0, //prolapse
        114.0, //Urinary
        120.0, //Esteoporosis
        54.0, //Endocrine
        7.83, 10.2, 396.0, 417.0, 528.0,
        639.0, 741.0, 852.0,
        9.2, //Alzheimers Modulation
        1.1, 73.0, //Spinal Floor
        1.2, 250.0, //mobility, liver
        6.3, 148.0, //Electrical Flow, kundilini,
        8.0, 10.0, 20.0, //chakra signal, inut
        40.0, //sleep smoothing
        72.0,
        95.0, //phosphorous
        125.0, //Kidney
        146.0, //ATP increased viabiilty
        248.0, //Calcium Reabsorption (Calcite)
        333.0, //magnesium Reabsornbstion
        523.0,
        768.0,
        786.0, //aminos
        440.0,
        9.2, //Alzheimers Modulation
        1.1, 73.0, //Spinal Floor
        1.2, 250.0, //mobility, liver
        6.3, 148.0, //Electrical Flow, kundilini,
        8.0, 10.0, 20.0, //chakra signal, inut
        40.0, //sleep smoothing
        72.0,
        95.0, //phosphorous
        125.0, //Kidney
        146.0, //ATP increased viabiilty
        248.0, //Calcium Reabsorption (Calcite)
        333.0, //magnesium Reabsornbstion
        523.0,
        768.0,
        786.0,
        440.0
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var gUSystem2Freqs: ArrayList<Double> = arrayListOf(
        220.0,
        16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        340.0, 216.0, // Urinary Tree Neurogenic Bladder
        340.0, 216.0, // Crystals, Kidney Stone
        340.0, 216.0, // Urinary Infection Urinary Tree
        340.0, 216.0, // Prostate
        340.0, 216.0, // Interstitial Cystitis
        7.83, // Schumann Frequency
        10.2,
        396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        642.0, 771.0, // Carpal Tunnel
        360.0, 724.0, 726.0, // Tennis Elbow
        414.0, 542.0, // Pelvic pain
        642.0, //Doorknob condition
        652.0,
        800.0,
        832.0,
        845.0,
        866.0,
        942.0,
        728.0, 784.0, 880.0, 464.0,
        752.0, //CRPS
        567.0, //Bruising 20
        982.0, 711.0, 2720.0, 2489.0,
        2170.0, 2127.0, 2008.0, 1800.0,
        1600.0, 1550.0, 1500.0, 982.0,
        880.0, 832.0, 802.0, 787.0, 727.0,
        711.0, 690.0, 666.0, 625.0, 600.0, 567.0,
        444.0, 26.0,
        20.0,
        800.0,
        880.0, 1550.0, 802.0, 787.0, 727.0, 465.0,
        29.39, 2050.0, 1444.0,
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var immuneFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz x2
        432.0, 787.0, 1000.0,
        340.0, 216.0, 368.0, //Excessive Life Stressors Neuro Imune Blocking
        340.0, 216.0, 368.0, //Adrenal Strain Stress
        340.0, 216.0, 368.0, //Systemic II stress Anxiety Adrenal
        84.0, //Anxiety Style Disorders
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        3036.0, //Infammation & SAccharides Blood Sugar
        660.0, //Cortisol
        5462.0, 3308.0, //Viral Polio? (Textile Recr.) & Yeast Infect/ Candida
        5309.0, 7571.0, //BBB - Blood Brain Barrier
        1064.0, 5044.0, 4475.0, 8795.0, 966.0,
        8796.0, 928.0, 3136.0, 5004.0, 908.0, 726.0,
        2720.0, 880.0, 787.0, 727.0, 1524.0, 17.0, 337.0, 1524.0, 1434.0, 337.0, 1434.0
    )

    //cancers, infections, anxieties, heart disease, stroke, colds, flus
    private var lymphaticsFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz x2
        432.0, 787.0, 1000.0,
        86.0, 340.0, 216.0, 64.0, //Lymph node function analysos Lymph node inflammation
        120.0, 960.0, 340.0, 216.0, 368.0, //Necrotic Shedding Capillaries - Tonsils
        84.0, //Stress and the lymph system
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        20.0, //lymph amplification / expansion
        92.5, //tissue elimination - heart
        192.0, //tissue elimination (L4-S_2?)
        368.0, //Water Process
        2791.0, 2855.0, 2867.0, 2929.0, 3347.0, 3448.0, 4014.0, 5611.0, 492.0,
        13.5, // Vertecal Plexus
        965.0, //Accumulation
        120.0, //Mult Sclerosis
        240.0, 760.0,
        6.8, //Transport
        304.0, 6000.0, //Potassium Metabolism/ Support
        676.0  // Silica process
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var karmaFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz x2
        432.0, 787.0, 1000.0,
        340.0, 216.0, 340.0, 216.0, //Cortisol Adrenal Exhaution
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        20.0, //Cells Divide 10k && Imune Connection
        10000.0,
        7.82, //M & emotional events
        480.0
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var sensesFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz x2
        432.0, 787.0, 1000.0,
        340.0, 216.0, 340.0, 216.0, //Cortisol Adrenal Exhaution
        340.0, 216.0, 340.0, 216.0, //Cortisol Adrenal Exhaution
        340.0, 216.0, 340.0, 216.0,
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        662.0,

        20.0, 10000.0, 20.0,
        16.0, 27.0, 29.0, 32.0, 34.0, 36.0, 40.0, 48.0, 51.0, 54.0, 54.0, 64.0, //taste and sweetness
        68.0, 76.0, 86.0, 92.0, 102.0, 108.0, 114.0, 120.0, 128.0, 144.0,160.0, 184.0, 192.0, 204.0,
        204.0, 216.0, 240.0,
        952.0, 320.0, 682.0, 160.0, 741.0, //Neurogenic origin dysautonomia
        9.19,  9.2, //alzheimers, Osterapniathyroid Hormone
        20.0, 158.0, 201.0, 340.0, 410.0, 440.0, 535.0, 542.0, 645.0, 660.0, 690.0, 727.5, 683.0, 787.0,
        880.0,
        10000.0, 3616.0, 2642.0, 2185.0, 5978.0, 7305.0, 3335.0, 7680.0, 7024.0, 5847.0, 2593.0, 2633.0,
        5849.0, 3616.0, 5752.0, 5581.0, 2876.0, 2790.0, 1438.0, 1395.0, 718.0, 698.0, 359.0, 345.0,
        180.0, 174.0, 266.0, 350.0, 1830.0
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var emotionFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz x2
        432.0, 787.0, 1000.0,
        340.0, 216.0, 340.0, 216.0, //Cortisol Adrenal Exhaution
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        //  MAOA [MonoAmine Oxadase A]
        528.0, 369.0, 147.0, 7.83, 15.66, // - MAOA
        //  MAOA [MonoAmine Oxadase A]
        528.0, 369.0, 147.0, 7.83, 15.66
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var emotion2Freqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0, //432hz x2
        432.0, 787.0, 1000.0,
        340.0, 216.0, 340.0, 216.0, //Cortisol Adrenal Exhaution
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        528.0, 369.0, 147.0, 7.83, 15.66, //  MAOA [MonoAmine Oxadase A]
        528.0, 369.0, 147.0, 7.83, 15.66  //  MAOA [MonoAmine Oxadase A]
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var microbiologyFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        1130.0, 1131.0, //#Sleep from bacteria and fungus
        33.0,   //#Malarial/ Macrobes
        2145.0, //Foodborne Illness
        1128.0, 2112.0, //Sepsis (bacttermia) & (Large Bacteria), Amoebic Dysentary (Large Bacteria)
        2008.0, 1998.0, 1862.0, 1550.0, //400 (X132) #Large Bacteria
        1500.0, 1488.0, 880.0, 832.0, //Anthracosis, Anomalous Jahilli, Astenic Bulbar Short
        802.0, 786.0, 776.0, 766.0, 760.0, //Down Syn
        740.0, 732.0, 728.0, 712.0, 688.0, //Facial Eomp Moty, Moebuis
        683.0, 676.0, 666.0, 660.0, 644.0,
        464.0, 10000.0, //Vibrio Cholyrae
        7344.0, //DNA fragmentation
        5000.0, //Deinethylphenpilium Unsaturated Metalic
        2950.0, //Schnitzlers Syndrome,
        2900.0, //Gonorhea,
        2650.0, //Reiters Triad,
        2600.0,
        1550.0, //"1467 STAI" Shingles Mantoux Test,
        1234.0,
        430.0,
        620.0, //-Kennedys disease (Spinal Bulbar Muscular Atrophy)
        624.0, //Meningitis
        646.0,
        866.0, 5148.0, //Parvo (Cleligin) & Rapid Enpitelial Degenration, Motor Neuron Disease
        2213.0, 1918.0, //Elephantitiasis & Nodding Syndrome
        742.4, //Norovirus
        303.0,  //SMC malaria (Smart Manual Ciliary)
        23.2, 20.0,
        864.0,  //Coffin Lowery Syndrome
        790.0,  //Genga
        690.0,  //Various, Ovarian Cancer, Esteragen
        610.0, 470.0, 484.0,
        986.0,
        644.0, //Piroplasmosis (dog nematode)
        254.0,  //Sporotrichosus
        24.0, // Toxicity & Circulatory problems paired
        33.0, //duplicate Malaria A3
        2008.0, //duplicate Em Compromised
        2003.0, 2000.0, 1550.0, // Vertigo, All Inducing Slings, Ostyal Strumulu
        880.0, 803.0, 800.0, 787.0, //ch Herpes Viruses
        727.0, //MND
        660.0, //Cavities In Brain
        484.0, //Scarlet Fever alt
        465.0, //Gastro Enteritus
        440.0, 35.0, //Oral Tb
        500.0, //Gansers Syndrome
        200.0, //51 STAI #794: Targeted Malaria A5
        68.0,
        20.0, //CH Organic Phosphate
        465.0, //Gastro Enteritus Alt
        866.0, //Malaria 2
        654.0, //CH Sn
        690.0, //Varient of CH Parasites
        727.0, //CH HIV\Temporal Lobe (silica)
        787.0, //Rashes
        832.0, //CH Panic Attcks
        800.0, 880.0, //Parkinsonian Gait, Limbic Emotional Response
        1550.0, //Epinephrine Metarbolism
        784.0, //CH Edema
        688.0, //Chronic Hives & Gallbladder Rupture
        975.0, //Dehydration Alt 777.2: Common Malaria A4 - 726.0 used earlier - also protects the spleen from iron and phosphorous
        777.0, //Dehydration A2
        660.0, //Varient of CH Parasites
        864.0, //280. NovelVirus? - Maybe also a microbiome killer in ozone :)
        790.0, //35. Detox: Genga
        690.0, //06. Al Ovarian Cystikshari z : )
        610.0, //Hydrogen
        484.0, //CH Hyde 6471
        986.0, //Backup Sepsis
        644.0, //Backup Sepsis
        254.0, //Backup Sepsis
        423.0, //Degeneration of Brain / Murcular Tissues
        688.0, //CH Stroke
        756.0, //Liver Dumping
        1552.0, //Herpes HSV 1
        802.0, //2919: .Neonatal
        832.0, //Epithelial Cells _ Pneumonia Precusor
        1634.0,
        1522.0, //CH Varient DNA
        1244.0, //Chlosma
        972.0,
        773.0, //26. Dietary Components
        762.0, //08.
        754.0, //Bactobacillis
        752.0, //Neisseria Cocci
        719.0, //Indoreacis Solmonxii (darm)
        718.2, //Indoreacis
        717.0, //Fecal Coliforms
        713.3, //Campyobacter Jejuni
        711.0, //Diptheriae
        707.0, //08.
        693.0,  //08.
        664.0, //S.Aloeus
        546.0, //Judaei
        420.0, //08. Beta Haemolytic Stremptococcus
        165.0, //08.
        92.0, //Clostridium Welchii
        59.0,
        4412.0, //CH Crohns
        2400.0,
        2112.0, //Streptococcus Fecalis
        1862.0, //Dengue Winters Dysentary
        1550.0, //Herpes Virus DNA
        800.0, //CH Autism Integrative Brain Blckade
        732.0, //08. Histamine
        728.0, //08. DNA
        712.0, //08. DNA
        688.0, 676.0, //08. DNA, Benzene Derivitive
        644.0, //Varient of CH Xanthurr-- Ultra Scan Teeth Root Canal
        422.0, //Varient of CH Ovarian
        128.0, //08. % Galactosemia (Post ancestor - Dysko - Grem-- Liebe Frequen)
        120.0, //08.
        10000.0, //09.-
        3176.0, //(Sinus Under Eye Bags)- 1 Hz left eye bio Level Supra-- Dissapointed Modelled Brain Damage 2 Hz Right Eye 99- "Not Over Firing - Showed Once 0-2Hz  ~9.19 HZ Eyes/ Dry, Wds Chiasma Optik - Head - Not Triggerable 1
        1998.0, // ^-- Alt
        1865.0, //(Bitter/Occassional Gaze 9.2), Cells Emotion Meaning Cohesion Unity, Brain Waves Memory Focus 10 Hz HM Visual Understanding 852- Left Eye Monitor,  Wds Chiasma Optik Intermediy span Interpretator
        1840.0, //triggers some occassional blurriness & Left Above Bain Eye On Different Level- Supra-Brai mation Correctio? Table left eye Monitor- Supra
        880.0, //Epinephrine Replacement
        800.0, //(Dos Locates Up In Headphone Ears), Head Shaking Voices Earache : ( Extreme sensitivity Localized eye strain upon eyebombardment Spreads to neck and temples
        780.0,
        770.0, //Right Level Cheek 1 Hz Bright louder Darkness> Bide
        740.0, //El Paso Right Cheek 9.2 Wds Proble Intenstity Of Gaze Of folk Negative Goal
        728.0, //"Eyes (old)- Brown Eye Iris -L Flash Affects Vision Right Inner Side Moving eyes left 4 Left Side Interperetator
        727.0, //1404
        690.0, //also replaces sounds, salmol CCT6823
        665.0,
        660.0,
        465.0, //Tall Persistent Whistle Tone, Organic //Left Oye Goalt brotin Whole Region Different - //
        444.0, //6.
        440.0, //Inter Pro
        125.0, //09. Circulatory System
        120.0, //Lipoproteins That Posses Function Of Apoproteins Of Chylomicrons
        95.0, //09
        80.0, //09.-
        72.0,
        47.0, //09.-
        164.0, //Hextier
        187.0, //Policial Environment
        453.0, //Disulfide Bonding Ovarian Cistya
        523.0, //CH Varicocele
        542.0, //Streptomycine Strep
        623.0, //Ovarian Cystya (Aka Hormonal Endochrine Disruption, 621.8 Interrupts Dopamenine, Creating Periphary Problems Array)
        843.0, //Calcite
        854.0, //Sylicate
        1223.0, //Dihydroxyl alnine (Dha)
        803.0, //Inate Fortified Dha Amine
        3032.0, //Calculrreater
        5522.0, //(Bartonella Nasiva) 2Nd Version Foot Issue & Gb Sentinum
        142.0, //Mental Dysfuction
        187.0,
        624.0, // Perinatal Depression
        662.0, //Location
        5522.0,
        164.0,
        453.0, //Disulfide Connection Ovarian Cysts
        542.0, // Strept Mycin
        623.0, //OC High hz
        101.0,
        541.0,
        822.0,//Pericardial (conn tiss)
        1054.0, //930 Mean 1054 Bacterial Environment
        1372.0,
        20.0, //Supra Cohesion MESIT
        112.0, // Inflammation - used to be 110 saturn
        120.0, //08. DNA
        773.0, //08. Ointegrate
        826.0, //08.
        827.0, //08.
        835.0, //08.
        4152.0, //Heavy Metal
        771.0, //Fungi
        623.0, //Ctychatric
        7.5, //LUL
        27.5, //LUL
        92.5, //Alt. LUL
        269.71, //Live Bacteria
        497.61, //Crispr Cas9
        824.0, //Pancreatic
        865.0, //Beta Sheet Amyloid Fibrils
        710.0, //Pray Motion
        2150.0, //Spiro Rod
        2128.0,
        2082.0, //Stapphalo
        2050.0,//Lead
        2080.0,//Antraxis
        2013.0, //Campylobacter
        2008.0, //5.
        2003.0, 2000.0,//Amoeboid
        1850.0, //High Neinex Explostiv
        945.0, //Brinof
        845.0, 846.0, //Virus Spore
        830.0, //Porwulch Granulative
        763.0, //Small Granulative
        676.0, 651.0, //Pock
        524.0, 435.0, 275.0, 142.0, 157.0, 143.0, //Large Bacterial Cell
        275.0, 676.0, //Rip Splits
        763.0, 238.0, //Brains
        6641.0, //Bergana
        6672.0, 826.0, //Syphilis
        830.0, 834.0, //Leprosy
        310.0, //5.
        333.0,//Toxic Sludge
        532.0,//Undulant Fever
        732.0, 769.0, 827.0, //Yeast
        1522.0, //Dry Rot
        334.0, //Chinese Mylzed Yoghurt - Zoogleal Ramies Zooglea Acaella
        605.0, //Bacteriodes High Evinvsis Thrus
        510.0, //Lactic Acid Bacteria (Ari) - Mycobact Frag Iso Env
        943.0, //Streptomyces Antibioticus
        954.32, 19168.02, //Here endeth the spirochetes
        1550.0,
        880.0,
        802.0,
        1552.0,
        832.0,
        787.0,
        727.0,
        690.0,
        660.0,
        465.0, //Promiciscuity
        786.0,
        768.0,
        523.0,
        333.0,
        981.59,
        432.0, //Lead ID
        753.0, //WBC - Neuro - Malaise
        5776.0,    //Basophlak Urticaria
        700.0,     //Neuro - Astrocytes
        584.0,     //Led Cytos
        598.0,     //Wbc - Mono Lyphs
        687.0,     //Dermatitis A
        755.0,     //Huntington Chorea
        715.0,     //Thorombosis Heparin Induced
        129.0,     //Excirtory Drift
        632.0,     //07. Cs - Bean, Astaxanethin, Pill, Pomegrenate, Dietary
        943.0,     //07.
        1062.0,     //07.
        549.0,      //Thyroid
        720.0,       //Transmutatirtis Untilyr
        726.0,      //Shumatoast
        521.2, 2084.8, //07. increases free neutalizers, elev storage
        4170.0,
        4200.0,
        2050.0,
        2016.0,
        1520.0,
        1455.0,
        920.0,
        884.0,
        800.0,
        797.0,
        758.0,
        673.0,
        625.0,
        615.0,
        605.0,
        432.0,
        345.0,
        344.0,
        338.0, //Bonehair Clotting/ 8.93
        258.0,
        640.0,
        203.0,
        412.0,
        414.0,
        589.0,
        657.0,
        840.0,
        1000.0,
        1072.0,
        1105.0,
        245.0,
        525.0,
        597.0,
        644.0,
        885.0,
        699.0, //Blood (Fractured) 7.15
        254.0, //Gassy Belly Gassy Belly
        306.0, //Septic Blood 8.29
        432.0, //Plasma
        484.0, //Plasma
        610.0, //Plasma
        625.0, //Clotting
        690.0, //Clotting
        864.0, //Veius Plexus
        2016.0, /// Dislodged Plaques
        790.0, //Veius Pxls
        6000.0, //Arteriosclerosis
        789.0, //UL Supra 10hz Interp Visual Understanding Of Gaze, 8 Hz Is Chin Tongue? Radiation - Emergency - (1825 Hz Over Whelming WV)
        900.0, //Brains 5.6 EEG
        2776.0, //Brains Knowerness @ Agent - 1 Up
        177.0, //Prfrptl (Selftalk and DMMT 5)
        650.0, //Lipid Breakdown A3
        625.0, //Alcahol, post Drinking
        600.0, //Food Poisoning -chemical
        660.0, //Serious Fever Viral (SS)
        658.0, //Diverticula
        72.0, //08. Vern Des (SS)
        254.0, //08.Grieving 758 pre existing in Aliens Slv Alt
        375.0, //8.9 Tortion
        522.0, //8.16
        876.0, //08.
        987.0, //8.223 DNA Repair
        414.0, //08.
        422.0, //08.
        465.0, //08.
        582.0, //Adrenal WideAwake
        787.0, //Trypsin 9.15/ Brush Cilliate
        1016.0,
        2222.0,
        2222.0,
        1552.0,
        1550.0,
        1153.0,
        1134.0,
        1016.0,
        880.0,
        802.0,
        787.0,
        727.0,
        784.0,
        727.0,
        582.0, //Adrenal WideAwake
        465.0,
        422.0,
        254.0,
        72.0,
        20.0,
        331.0,
        336.0,
        555.0,
        587.0,
        632.0,
        688.0,
        757.0,
        882.0,
        884.0,
        887.0,
        2565.0,
        1552.0,
        830.0,
        16000.0,
        1840.0,
        1600.0,
        1552.0,
        1550.0,
        1513.0,
        1500.0,
        803.0,
        802.0,
        784.0,
        740.0,
        727.0,
        720.0,
        690.0,
        666.0,
        583.0,
        541.0,
        369.0,
        216.0, //Perk
        20.0,
        332.0,
        342.0,
        438.0,
        440.0,
        532.0,
        3113.0,
        6515.0,
        697.0,
        698.0,
        720.0,
        731.0,
        741.0,
        748.0,
        770.0,
        229.0,
        523.0,
        625.0,
        635.0,
        838.0,
        877.0,
        3353.0,
        748.0,
        757.0,
        217.0,
        220.0,
        221.0,
        686.0,
        1132.0,
        1644.0,
        2313.0,
        6516.0,
        729.0,
        748.0,
        830.0,
        369.0, //SS
        583.0,
        541.0,
        802.0,
        803.0,
        1513.0,
        799.0,
        802.0,
        804.0,
        1550.0,
        1513.0,
        776.0,
        2127.0,
        2008.0,
        465.0,
        728.0,
        690.0,
        2008.0,//Generalized Parasites stubborn- crush lice, egg laying, nap
        2104.0,
        2112.0,
        2120.0,
        2128.0,
        2136.0,
        2144.0,
        2152.0,
        2160.0,
        2168.0,
        2176.0,
        2184.0,
        2192.0,
        2200.0,
        2217.0,
        5000.0,
        9999.0,
        304.0, //Tiredness 7.27
        127.0, //P,H Alt. 9.29 - 126
        55.56,
        6.8,
        66.5,
        440.0, //Habitual/Acrtivity 3.8
        778.0,
        1050.0,
        1550.0,
        2180.0,
        663.0,
        3672.0,
        1744.0,
        1340.0,
        767.0
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var metalFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        432.0
    )

    //Cancers, Infections, Anxieties, Heart disease, stroke, colds, flus
    private var nourishFreqs: ArrayList<Double> = arrayListOf(
        220.0, 16.0, 28.5, 54.0,
        432.0, 787.0, 1000.0,
        7.83, 10.2, 396.0, 417.0, 528.0, 639.0, 741.0, 852.0,
        //Unknowns
        432.0, 47.0, 48.0, 49.0, 75.0,
        1902.0, 317.0,
        4292.3,
        1902.0, 317.0,
        4292.3,
        660.0, 1725.0, 1342.0, //goiter

        1534.0, ///Thyroid Process
        1413.0, 1351.0, 635.0, 763.0, 1335.0, 645.0,
        10000.0,     //Millions of particles/distribution
        20.0,       ///Guide/Direct/Build
        4.0, 7.0, 9.7, 13.5,
        295.8,
        324.0,
        418.3,
        45.0,
        60.0,
        102.0,
        324.0,
        2720.0,//Repair Bone?
        10000.0,
        326.0, 480.0,

        4.9,      // thyroid
        9.19,     //Schumann
        6.0,      // Fear
        1.0, 2.06,//Muscle Endurance
    )

    /**
     * Order is the contract. Position i is paired with items[i] and duration[i] in getInstance, so
     * inserting, removing or reordering a list here changes which name each list is shown under.
     * These entries are the same ArrayList objects as the fields above, not copies, so a change
     * made through either one is seen by both. The table has 20 lists, and detox_arr must have no
     * more entries than that, or getInstance fails with an IndexOutOfBoundsException.
     */
    private var itemFrequencies: ArrayList<ArrayList<Double>> = arrayListOf(
        airwayFreqs, brainFreqs, brain2Freqs,
        circulationFreqs, circulation2Freqs,
        digestionFreqs, digestion2Freqs,
        endoExocrineFreqs, endoExocrine2Freqs,
        gUSystemFreqs, gUSystem2Freqs,
        immuneFreqs,
        lymphaticsFreqs,
        karmaFreqs,
        sensesFreqs,
        emotionFreqs, emotion2Freqs,
        microbiologyFreqs, metalFreqs, nourishFreqs
    )

    //Durations
    val freqDuration = 1980000L

    /**
     * This must stay declared after itemFrequencies. Kotlin runs property initialisers top to
     * bottom, so moving it above would read itemFrequencies before it is assigned and throw. It
     * also reads freqDuration, which is declared just above and is likewise already set.
     */
    private var duration = ArrayList<Long>().apply {
        // One entry per frequency list. The number of entries follows the size of
        // itemFrequencies, not the number of items in detox_arr.
        for (i in 0 until itemFrequencies.size) {
            // Every entry gets the same freqDuration value. Giving one item its own length means
            // setting that index here instead, keeping the index aligned with itemFrequencies.
            add(freqDuration)
        }
    }

    /**
     * Builds a new JourneyModel on each call from state loaded at construction. id defaults to 0
     * and is passed through unchanged as the model's id. Calling this repeatedly does not reload
     * resources or rebuild the frequency tables.
     */
    fun getInstance(id: Int = 0): JourneyModel {
        // One ItemModel per resource item, in resource order. The first argument is the item's
        // position, which is also the index used into itemFrequencies and duration.
        val list = ArrayList<JourneyModel.ItemModel>().apply {
            // items drives the loop, so itemFrequencies and duration must each have at least
            // items.size entries, or the lookups throw an IndexOutOfBoundsException. If detox_arr
            // is shorter than itemFrequencies, the extra frequency lists are never reached. This
            // method builds no copy of the frequency list. It passes the list held in
            // itemFrequencies.
            items.indices.forEach { idx ->
                add(JourneyModel.ItemModel(idx, items[idx], itemFrequencies[idx], duration[idx]))
            }
        }

        // The total is computed by Utils.getTotalDuration over the whole duration list, not only
        // the entries paired with an item. Changing how many entries the duration loop adds
        // therefore changes this total even when the item count stays the same.
        return JourneyModel(title, description, Utils.getTotalDuration(duration), list, id)
    }

}
