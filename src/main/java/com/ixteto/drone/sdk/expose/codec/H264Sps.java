package com.ixteto.drone.sdk.expose.codec;

import java.io.ByteArrayOutputStream;

/**
 * The picture size that an H.264 access unit's sequence parameter set (NAL type 7) gives
 * (ITU-T H.264 7.3.2.1.1), read so that the codec can lay the video out at its aspect ratio.
 */
final class H264Sps {

    private final byte[] mData;
    private int mBit;

    private H264Sps(byte[] data) {
        mData = data;
    }

    /** {width, height} of the first SPS in the Annex B unit, or null when it holds none. */
    static int[] pictureSize(byte[] unit) {
        for (int i = 0; i + 3 < unit.length; i++) {
            if (unit[i] == 0 && unit[i + 1] == 0 && unit[i + 2] == 1 && (unit[i + 3] & 0x1f) == 7) {
                try {
                    return new H264Sps(rbsp(unit, i + 4)).read();
                } catch (ArrayIndexOutOfBoundsException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The NAL payload up to the next start code, without its emulation prevention bytes. */
    private static byte[] rbsp(byte[] unit, int from) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int zeros = 0;
        for (int i = from; i < unit.length; i++) {
            int b = unit[i] & 0xff;
            if (zeros >= 2 && b == 3) {
                zeros = 0;
                continue;
            }
            if (zeros >= 2 && b <= 1) {
                break;
            }
            zeros = b == 0 ? zeros + 1 : 0;
            out.write(b);
        }
        return out.toByteArray();
    }

    private int[] read() {
        int profile = bits(8);
        bits(16);
        ue();
        int chroma = 1;
        if (profile == 100 || profile == 110 || profile == 122 || profile == 244 || profile == 44 || profile == 83
                || profile == 86 || profile == 118 || profile == 128 || profile == 138 || profile == 139
                || profile == 134 || profile == 135) {
            chroma = ue();
            if (chroma == 3) {
                bits(1);
            }
            ue();
            ue();
            bits(1);
            if (bits(1) == 1) {
                for (int i = 0; i < (chroma != 3 ? 8 : 12); i++) {
                    if (bits(1) == 1) {
                        skipScalingList(i < 6 ? 16 : 64);
                    }
                }
            }
        }
        ue();
        int pocType = ue();
        if (pocType == 0) {
            ue();
        } else if (pocType == 1) {
            bits(1);
            ue();
            ue();
            for (int i = ue(); i > 0; i--) {
                ue();
            }
        }
        ue();
        bits(1);
        int width = (ue() + 1) * 16;
        int mapUnits = ue() + 1;
        int frameMbsOnly = bits(1);
        if (frameMbsOnly == 0) {
            bits(1);
        }
        bits(1);
        int height = (2 - frameMbsOnly) * mapUnits * 16;
        if (bits(1) == 1) {
            // Crop offsets count chroma samples: 2 luma samples across for 4:2:0 and 4:2:2, 2 down for 4:2:0.
            width -= (chroma == 1 || chroma == 2 ? 2 : 1) * (ue() + ue());
            height -= (chroma == 1 ? 2 : 1) * (2 - frameMbsOnly) * (ue() + ue());
        }
        return new int[] {width, height};
    }

    private void skipScalingList(int size) {
        int last = 8;
        int next = 8;
        for (int j = 0; j < size; j++) {
            if (next != 0) {
                next = (last + se() + 256) % 256;
            }
            last = next == 0 ? last : next;
        }
    }

    private int bits(int n) {
        int value = 0;
        for (int i = 0; i < n; i++, mBit++) {
            value = (value << 1) | ((mData[mBit >> 3] >> (7 - (mBit & 7))) & 1);
        }
        return value;
    }

    /** Exp-Golomb code, unsigned. */
    private int ue() {
        int zeros = 0;
        while (bits(1) == 0) {
            zeros++;
        }
        return (1 << zeros) - 1 + bits(zeros);
    }

    /** Exp-Golomb code, signed. */
    private int se() {
        int k = ue();
        return (k & 1) == 1 ? (k + 1) / 2 : -(k / 2);
    }
}
