/*
 * Integer constants, each equal to the number in its name. They run from 19 to 40, then 42, then
 * 49 to 52.
 */
package com.baidu.bdgame.sdk.account;

public interface ResultCodes {

    int CODE_19 = 19;
    
    int CODE_20 = 20;
    
    int CODE_21 = 21;

    int CODE_22 = 22;

    int CODE_23 = 23;

    int CODE_24 = 24;

    int CODE_25 = 25;

    int CODE_26 = 26;

    int CODE_27 = 27;

    int CODE_28 = 28;

    int CODE_29 = 29;

    int CODE_30 = 30;

    int CODE_31 = 31;

    int CODE_32 = 32;

    int CODE_33 = 33;

    int CODE_34 = 34;

    int CODE_35 = 35;

    int CODE_36 = 36;

    int CODE_37 = 37;

    int CODE_38 = 38;

    int CODE_39 = 39;

    int CODE_40 = 40;

    /**
     * 41 is skipped here, and after 42 the next value is 49.
     */
    int CODE_42 = 42;

    int CODE_49 = 49;

    int CODE_50 = 50;

    int CODE_51 = 51;

    int CODE_52 = 52;
}
