/*
 * Holds constant int arrays of attribute resource ids and nothing else: no methods and no instance
 * state. Each array lists its ids in strictly ascending numeric order, with no duplicates inside
 * one array, and several ids are shared between arrays. A TypedArray obtained with one of these
 * arrays is indexed by position, so an entry's index in its array is the index its value is read
 * at.
 */
package app.res;

/**
 * Styleable attribute id arrays used when reading view attributes.
 */
public abstract class ResourceAttrs {

    /**
     * Has 24 entries; its first five ids are also the first five of attrIdsY, so those attributes
     * sit at indexes 0 to 4 in both arrays.
     */
    public static final int[] attrIdsA = new int[] {
            16843039,
            16843040,
            16843840,
            2130903123,
            2130903148,
            2130903149,
            2130903150,
            2130903151,
            2130903152,
            2130903154,
            2130903155,
            2130903156,
            2130903157,
            2130903574,
            2130903792,
            2130903793,
            2130903794,
            2130903937,
            2130903939,
            2130903940,
            2130903944,
            2130904019,
            2130904027,
            2130904031,
    };
    /**
     * Holds eleven consecutive ids, so index i holds 2130903206 + i; for example, index 10 holds
     * 2130903216.
     */
    public static final int[] attrIdsB = new int[] {
            2130903206,
            2130903207,
            2130903208,
            2130903209,
            2130903210,
            2130903211,
            2130903212,
            2130903213,
            2130903214,
            2130903215,
            2130903216,
    };
    /**
     * Has 42 entries. Any insertion must keep ascending order, and it shifts the index of every
     * entry after it.
     */
    public static final int[] attrIdsC = new int[] {
            16842804,
            16842901,
            16842904,
            16842923,
            16843039,
            16843087,
            16843237,
            2130903225,
            2130903226,
            2130903230,
            2130903231,
            2130903234,
            2130903235,
            2130903236,
            2130903238,
            2130903239,
            2130903240,
            2130903241,
            2130903242,
            2130903243,
            2130903244,
            2130903249,
            2130903250,
            2130903251,
            2130903253,
            2130903272,
            2130903273,
            2130903274,
            2130903275,
            2130903276,
            2130903277,
            2130903278,
            2130903478,
            2130903586,
            2130903600,
            2130903604,
            2130903999,
            2130904019,
            2130904027,
            2130904036,
            2130904187,
            2130904202,
    };
    public static final int[] attrIdsD = new int[] {
            2130903268,
            2130903271,
    };
    /**
     * Its middle id, 2130903823, is also the only entry of attrIdsU, at index 1 here and index 0
     * there.
     */
    public static final int[] attrIdsE = new int[] {
            2130903269,
            2130903823,
            2130904017,
    };
    public static final int[] attrIdsF = new int[] {
            2130903146,
            2130903147,
    };
    /**
     * Its only id matches index 0 of attrIdsF.
     */
    public static final int[] attrIdsG = new int[] {
            2130903146,
    };
    public static final int[] attrIdsH = new int[] {
            16843017,
            16843264,
            2130903571,
    };
    public static final int[] attrIdsI = new int[] {
            16843296,
            16843916,
            2130903454,
            2130904043,
            2130904044,
            2130904045,
            2130904046,
    };
    /**
     * Has 22 entries; indexes 1 to 4 hold the same four consecutive ids as indexes 0 to 3 of
     * attrIdsM.
     */
    public static final int[] attrIdsJ = new int[] {
            16842964,
            16843191,
            16843192,
            16843193,
            16843194,
            16843237,
            2130903123,
            2130903124,
            2130903387,
            2130903462,
            2130903599,
            2130903601,
            2130903602,
            2130903603,
            2130903605,
            2130903606,
            2130903999,
            2130904019,
            2130904027,
            2130904087,
            2130904088,
            2130904248,
    };
    /**
     * Its first id is also the first entry of attrIdsUpperC.
     */
    public static final int[] attrIdsK = new int[] {
            16842766,
            2130903223,
            2130904016,
            2130904049,
    };
    public static final int[] attrIdsL = new int[] {
            16843277,
            2130903123,
            2130903414,
            2130903415,
            2130903416,
            2130903417,
            2130903923,
            2130903984,
            2130904314,
            2130904315,
            2130904316,
    };
    public static final int[] attrIdsM = new int[] {
            16843191,
            16843192,
            16843193,
            16843194,
            2130903632,
            2130903644,
            2130903645,
            2130903652,
            2130903653,
            2130903658,
    };
    public static final int[] attrIdsN = new int[] {
            16843015,
            2130903186,
            2130903188,
            2130903190,
            2130903191,
            2130903196,
            2130903217,
            2130903232,
            2130903479,
            2130903486,
            2130904286,
    };
    /**
     * Both ids also occur in attrIdsN, at indexes 5 and 10 there.
     */
    public static final int[] attrIdsO = new int[] {
            2130903196,
            2130904286,
    };
    /**
     * This pair, 2130904019 then 2130904027, recurs in the same order in attrIdsA, C, J, T, Y, Z
     * and UpperC, at a different index in each; for example, it sits at indexes 6 and 7 in
     * attrIdsY and at 21 and 22 in attrIdsA.
     */
    public static final int[] attrIdsP = new int[] {
            2130904019,
            2130904027,
    };
    /**
     * Shares its last two ids with attrIdsR, which differs only in its first entry.
     */
    public static final int[] attrIdsQ = new int[] {
            16843958,
            16844159,
            2130903747,
    };
    public static final int[] attrIdsR = new int[] {
            16842804,
            16844159,
            2130903747,
    };
    public static final int[] attrIdsS = new int[] {
            2130903766,
            2130903768,
            2130903917,
            2130904096,
            2130904234,
    };
    /**
     * Has 36 entries; ids 2130903643 to 2130903650 fill eight consecutive indexes, 16 to 23,
     * before the run breaks at 2130903654.
     */
    public static final int[] attrIdsT = new int[] {
            16842931,
            16842964,
            16842973,
            16843039,
            2130903164,
            2130903433,
            2130903434,
            2130903452,
            2130903462,
            2130903579,
            2130903631,
            2130903633,
            2130903635,
            2130903636,
            2130903637,
            2130903638,
            2130903643,
            2130903644,
            2130903645,
            2130903646,
            2130903647,
            2130903648,
            2130903649,
            2130903650,
            2130903654,
            2130903656,
            2130903658,
            2130903659,
            2130903853,
            2130904019,
            2130904027,
            2130904090,
            2130904091,
            2130904092,
            2130904093,
            2130904257,
    };
    public static final int[] attrIdsU = new int[] {
            2130903823,
    };
    public static final int[] attrIdsV = new int[] {
            2130903625,
    };
    public static final int[] attrIdsW = new int[] {
            2130903153,
    };
    /**
     * 2130903387 is skipped here (it appears in attrIdsJ), so from index 5 on, index i holds
     * 2130903383 + i; for example, index 9 holds 2130903392.
     */
    public static final int[] attrIdsX = new int[] {
            2130903382,
            2130903383,
            2130903384,
            2130903385,
            2130903386,
            2130903388,
            2130903389,
            2130903390,
            2130903391,
            2130903392,
    };
    public static final int[] attrIdsY = new int[] {
            16843039,
            16843040,
            16843840,
            2130903123,
            2130903148,
            2130903381,
            2130904019,
            2130904027,
    };
    /**
     * Indexes 4 to 6 hold 2130903123, 2130903124 and 2130903462, which also appear in attrIdsJ at
     * indexes 6, 7 and 9.
     */
    public static final int[] attrIdsZ = new int[] {
            16843039,
            2130903076,
            2130903096,
            2130903120,
            2130903123,
            2130903124,
            2130903462,
            2130903843,
            2130904019,
            2130904027,
    };
    /**
     * Its first and fourth ids, 16842901 and 16842904, are also at indexes 1 and 2 of attrIdsC.
     */
    public static final int[] attrIdsUpperA = new int[] {
            16842901,
            16842902,
            16842903,
            16842904,
            16842906,
            16842907,
            16843105,
            16843106,
            16843107,
            16843108,
            16843692,
            16844165,
            2130903558,
            2130903567,
            2130904142,
            2130904197,
    };
    public static final int[] attrIdsUpperB = new int[] {
            2130904192,
    };
    /**
     * Is the largest table, at 74 entries; the run 2130903169 to 2130903179 fills indexes 7 to 17,
     * so index i there holds 2130903162 + i.
     */
    public static final int[] attrIdsUpperC = new int[] {
            16842766,
            16842906,
            16843039,
            16843071,
            16843088,
            16843095,
            16843098,
            2130903169,
            2130903170,
            2130903171,
            2130903172,
            2130903173,
            2130903174,
            2130903175,
            2130903176,
            2130903177,
            2130903178,
            2130903179,
            2130903393,
            2130903394,
            2130903395,
            2130903396,
            2130903397,
            2130903398,
            2130903401,
            2130903402,
            2130903468,
            2130903469,
            2130903470,
            2130903471,
            2130903472,
            2130903473,
            2130903474,
            2130903475,
            2130903480,
            2130903481,
            2130903482,
            2130903483,
            2130903484,
            2130903485,
            2130903487,
            2130903488,
            2130903491,
            2130903581,
            2130903582,
            2130903583,
            2130903584,
            2130903590,
            2130903591,
            2130903592,
            2130903593,
            2130903948,
            2130903949,
            2130903950,
            2130903951,
            2130903952,
            2130903961,
            2130903962,
            2130903963,
            2130903970,
            2130903971,
            2130903972,
            2130904019,
            2130904027,
            2130904068,
            2130904069,
            2130904070,
            2130904071,
            2130904072,
            2130904073,
            2130904074,
            2130904100,
            2130904101,
            2130904102,
    };
    /**
     * Its first id, 16842804, also begins attrIdsC and attrIdsR.
     */
    public static final int[] attrIdsUpperD = new int[] {
            16842804,
            2130903476,
            2130903477,
    };
}
