// Stand-in for the Meishe video SDK (com.meicam.sdk): a clip of a video track. Besides the range and speed
// of NvsClip it keeps its effects and a variable-speed curve "(x,speed)(x,speed)..." (x from 0 to 1 over
// the trimmed range, the speed between points linear), which sets its length on the timeline.
package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NvsVideoClip extends NvsClip {
    public static final int VIDEO_CLIP_TYPE_AV = 0;
    public static final int VIDEO_CLIP_TYPE_IMAGE = 1;

    private static final Pattern POINT = Pattern.compile("\\(\\s*([-0-9.eE]+)\\s*,\\s*([-0-9.eE]+)\\s*\\)");
    private static final int STEPS = 256;

    private final List<NvsVideoFx> fxList = new ArrayList<>();
    private String curveString = "";
    /** Timeline offset (as a share of the trimmed range) at each of STEPS+1 even source points, or null. */
    private double[] curveTable;

    NvsVideoClip(String filePath, NvsAVFileInfo info, long trimIn, long trimOut) {
        super(filePath, info, trimIn, trimOut);
    }

    public int getVideoType() {
        return image ? VIDEO_CLIP_TYPE_IMAGE : VIDEO_CLIP_TYPE_AV;
    }

    public int getFxCount() {
        return fxList.size();
    }

    public NvsVideoFx getFxByIndex(int index) {
        return index >= 0 && index < fxList.size() ? fxList.get(index) : null;
    }

    public NvsVideoFx appendBuiltinFx(String name) {
        NvsVideoFx fx = new NvsVideoFx(name, null);
        fxList.add(fx);
        return fx;
    }

    /** Appends the effect of an installed package; null when it is not installed. */
    public NvsVideoFx appendPackagedFx(String packageId) {
        if (!NvsStreamingContext.getInstance().getAssetPackageManager().isInstalled(packageId)) return null;
        NvsVideoFx fx = new NvsVideoFx(null, packageId);
        fxList.add(fx);
        return fx;
    }

    public boolean removeFx(int index) {
        if (index < 0 || index >= fxList.size()) return false;
        fxList.remove(index);
        return true;
    }

    /** Sets the speed curve; an empty string goes back to the constant speed. False for a curve it can't read. */
    public boolean changeCurvesVariableSpeed(String curve, boolean keepAudioPitch) {
        if (curve == null || curve.isEmpty()) {
            curveString = "";
            curveTable = null;
            changed();
            return true;
        }
        List<double[]> points = new ArrayList<>();
        Matcher m = POINT.matcher(curve);
        while (m.find()) {
            double x = Double.parseDouble(m.group(1));
            double y = Double.parseDouble(m.group(2));
            if (y <= 0 || (!points.isEmpty() && x < points.get(points.size() - 1)[0])) return false;
            points.add(new double[]{x, y});
        }
        if (points.size() < 2) return false;
        double[] table = new double[STEPS + 1];
        for (int i = 1; i <= STEPS; i++) {
            double x = (i - 0.5) / STEPS;
            table[i] = table[i - 1] + 1.0 / STEPS / speedAt(points, x);
        }
        curveString = curve;
        curveTable = table;
        changed();
        return true;
    }

    private static double speedAt(List<double[]> points, double x) {
        double[] first = points.get(0);
        if (x <= first[0]) return first[1];
        for (int i = 1; i < points.size(); i++) {
            double[] a = points.get(i - 1);
            double[] b = points.get(i);
            if (x <= b[0]) {
                return b[0] == a[0] ? b[1] : a[1] + (b[1] - a[1]) * (x - a[0]) / (b[0] - a[0]);
            }
        }
        return points.get(points.size() - 1)[1];
    }

    public String getClipVariableSpeedCurvesString() {
        return curveString;
    }

    @Override
    long timelineLength() {
        if (curveTable == null) return super.timelineLength();
        return (long) ((trimOut - trimIn) * curveTable[STEPS]);
    }

    /** Maps a source offset from trimIn to an offset from the clip's inPoint on the timeline. */
    public long GetTimelinePosByClipPosCurvesVariableSpeed(long clipPos) {
        long range = trimOut - trimIn;
        if (curveTable == null || range <= 0) return (long) (clipPos / speed);
        double x = Math.max(0, Math.min(1, (double) clipPos / range)) * STEPS;
        int i = Math.min((int) x, STEPS - 1);
        return (long) (range * (curveTable[i] + (curveTable[i + 1] - curveTable[i]) * (x - i)));
    }

    /** Maps an offset from the clip's inPoint on the timeline to a source offset from trimIn. */
    public long GetClipPosByTimelinePosCurvesVariableSpeed(long timelinePos) {
        long range = trimOut - trimIn;
        if (curveTable == null || range <= 0) return (long) (timelinePos * speed);
        double t = (double) timelinePos / range;
        for (int i = 1; i <= STEPS; i++) {
            if (t <= curveTable[i]) {
                double part = (t - curveTable[i - 1]) / (curveTable[i] - curveTable[i - 1]);
                return (long) (range * (i - 1 + Math.max(0, part)) / STEPS);
            }
        }
        return range;
    }
}
