/*
 * Rewrites the first ki elements of k in place from a byte-wide sum of the first pi values of p,
 * which is only read. The sum mod 15 picks one of fifteen nibble adjustments, applied to each
 * negated k value.
 */
package com.vallavel.sdk;

public class Security {

    public static void Encryption(int p[], int pi, int k[], int ki) {

        int passwordSum = 0;
        int temp = 0, type = 0;
        int pLen = pi;

        // Alternates starting with subtraction, masked to 0..255: p = {3, 5} gives (0-3)&0xff =
        // 253, then 258 masked to 2.
        while (pLen > 0) {
            if (temp > 0) {
                passwordSum = (passwordSum + p[type]) & 0xff;
                type++;
                temp = 0;
            } else {
                passwordSum = (passwordSum - p[type]) & 0xff;
                type++;
                temp = 1;
            }
            pLen--;
        }

        int modeSum = passwordSum % 15;
        int modeType = modeSum;
        modeType = modeType & 0xff;
        int kLen0 = ki;
        int pi0 = 0;


        while (kLen0 > 0) {

            int tmeK = k[pi0];
            // kLen0 counts down from ki, so the first element uses ki as divisor. With sum 2, ki
            // 1, k[0] 0x10: modeK is -16, heft 0xF0, lowt 0.
            int ktem = (tmeK + passwordSum % kLen0) & 0xff;
            int modeK = ~ktem + 0x01;

            // high and low nibble, high one left in place
            int heft = (modeK & 0xf0);
            int lowt = (modeK & 0x0f);
            // modeType lies in 0..14, so default runs only for 0; case 9 falls into case 13. Case
            // 2 gives heft 0xF1, lowt 1, result 0xF1.
            switch (modeType) {

                case 1:
                    heft = ((heft + kLen0 * 2)) ;
                    lowt = lowt + kLen0 % 4;
                    break;
                case 2:

                    heft = ((heft + kLen0 % 5)) ;
                    lowt = lowt + 1;
                    break;
                case 3:
                    heft = heft >> 2;
                    lowt = lowt << 2;
                    break;
                case 4:
                    heft = (heft - 5) ;
                    lowt = lowt + 4;
                    break;
                case 5:
                    heft = (heft % 7) ;
                    lowt = lowt + 4;
                    break;
                case 6:
                    heft = ((heft + kLen0)) ;
                    break;
                case 7:
                    heft = (heft - kLen0) ;
                    lowt = lowt + (kLen0 % 2);
                    break;
                case 8:
                    lowt = (lowt + kLen0 % 6);
                    heft = ~heft;
                    break;
                case 9:
                    heft = (heft + kLen0 % 3);
                case 13:
                    lowt = lowt + kLen0;
                    break;
                case 10:
                    lowt = lowt + 1;
                    break;
                case 11:
                    break;
                case 12:
                    heft = (heft - kLen0) ;
                    lowt = lowt + 4;
                    break;
                case 14:
                    heft = (heft - 2) ;
                    lowt = (lowt - 4);
                    break;
                default:
                    heft = heft >> 4;
                    lowt = lowt << 4;
                    break;
            }

               // Adjusted parts may overlap or pass 8 bits; masking keeps the low byte.
               int ascii = heft | lowt;
                ascii &= 0xff;

            k[pi0] = ascii;
            pi0++;
            kLen0--;
        }

    }

}
