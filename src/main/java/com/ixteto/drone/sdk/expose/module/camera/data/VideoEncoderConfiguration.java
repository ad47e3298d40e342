/*
 * Mutable holder for one video encoder configuration: an int StreamId with bitrate, bitrate type,
 * encoding, GovLength, profile, quality and resolution values. The constructor and setters store
 * every value as given, without checks. equals, hashCode and toString cover all eight fields,
 * StreamId included.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

/** Bean of the camera protocol; the field names are the JSON keys. */
public class VideoEncoderConfiguration {
    /**
     * StreamId is part of equality, so two configurations with the same encoder values but
     * different StreamId are not equal.
     */
    private int StreamId;
    private int Bitrate;
    private String BitrateType;
    private String Encoding;
    private int GovLength;
    private String Profile;
    private int Quality;
    private String Resolution;

    /**
     * Arguments are positional. StreamId, Bitrate, GovLength and Quality are all ints, and
     * BitrateType, Encoding, Profile and Resolution are all strings, so mixing up two of the same
     * type still compiles.
     */
    public VideoEncoderConfiguration(int StreamId, int Bitrate, String BitrateType, String Encoding, int GovLength, String Profile, int Quality, String Resolution) {
        this.StreamId = StreamId;
        this.Bitrate = Bitrate;
        this.BitrateType = BitrateType;
        this.Encoding = Encoding;
        this.GovLength = GovLength;
        this.Profile = Profile;
        this.Quality = Quality;
        this.Resolution = Resolution;
    }

    public int getStreamId() {
        return StreamId;
    }

    public void setStreamId(int StreamId) {
        this.StreamId = StreamId;
    }

    public int getBitrate() {
        return Bitrate;
    }

    public void setBitrate(int Bitrate) {
        this.Bitrate = Bitrate;
    }

    public String getBitrateType() {
        return BitrateType;
    }

    public void setBitrateType(String BitrateType) {
        this.BitrateType = BitrateType;
    }

    public String getEncoding() {
        return Encoding;
    }

    public void setEncoding(String Encoding) {
        this.Encoding = Encoding;
    }

    public int getGovLength() {
        return GovLength;
    }

    public void setGovLength(int GovLength) {
        this.GovLength = GovLength;
    }

    public String getProfile() {
        return Profile;
    }

    public void setProfile(String Profile) {
        this.Profile = Profile;
    }

    public int getQuality() {
        return Quality;
    }

    public void setQuality(int Quality) {
        this.Quality = Quality;
    }

    public String getResolution() {
        return Resolution;
    }

    public void setResolution(String Resolution) {
        this.Resolution = Resolution;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoEncoderConfiguration)) return false;
        VideoEncoderConfiguration that = (VideoEncoderConfiguration) o;
        // Strings compare by content, and a null string matches only null. For example, Encoding
        // values that differ only in letter case are unequal.
        return java.util.Objects.equals(StreamId, that.StreamId) && java.util.Objects.equals(Bitrate, that.Bitrate) && java.util.Objects.equals(BitrateType, that.BitrateType) && java.util.Objects.equals(Encoding, that.Encoding) && java.util.Objects.equals(GovLength, that.GovLength) && java.util.Objects.equals(Profile, that.Profile) && java.util.Objects.equals(Quality, that.Quality) && java.util.Objects.equals(Resolution, that.Resolution);
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal configurations hash alike, and a setter
        // call changes the hash of a stored key.
        return java.util.Objects.hash(StreamId, Bitrate, BitrateType, Encoding, GovLength, Profile, Quality, Resolution);
    }

    @Override
    public String toString() {
        // Strings print without quotes, so a null Profile and the literal text null look the same
        // in this output.
        return "VideoEncoderConfiguration(" + "StreamId=" + StreamId + ", " + "Bitrate=" + Bitrate + ", " + "BitrateType=" + BitrateType + ", " + "Encoding=" + Encoding + ", " + "GovLength=" + GovLength + ", " + "Profile=" + Profile + ", " + "Quality=" + Quality + ", " + "Resolution=" + Resolution + ")";
    }
}
