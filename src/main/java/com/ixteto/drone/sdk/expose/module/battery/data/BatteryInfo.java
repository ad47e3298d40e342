/*
 * Holds one battery's Version, LoopTimes, DischargeDays, MaxVoltage, MinVoltage and Ack as a
 * mutable value object with a plain getter and setter per field. The equals, hashCode and toString
 * methods all cover the same six fields, so two instances compare equal exactly when every field
 * matches.
 */
package com.ixteto.drone.sdk.expose.module.battery.data;

/**
 * The capitalised names stay as they are because the ack params are parsed into this class by
 * field name.
 */
public class BatteryInfo {
    private String Version;
    // public: the flight record reads the field (LoopTimes), the settings screen the getter (loopTimes)
    public int LoopTimes;
    private int DischargeDays;
    private int MaxVoltage;
    private int MinVoltage;
    private int Ack;

    /**
     * Takes all six values in field order with no checks, so a null Version is kept as is; equals,
     * hashCode and toString all cope with it.
     */
    public BatteryInfo(String Version, int LoopTimes, int DischargeDays, int MaxVoltage, int MinVoltage, int Ack) {
        this.Version = Version;
        this.LoopTimes = LoopTimes;
        this.DischargeDays = DischargeDays;
        this.MaxVoltage = MaxVoltage;
        this.MinVoltage = MinVoltage;
        this.Ack = Ack;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public int getLoopTimes() {
        return LoopTimes;
    }

    public void setLoopTimes(int LoopTimes) {
        this.LoopTimes = LoopTimes;
    }

    public int getDischargeDays() {
        return DischargeDays;
    }

    public void setDischargeDays(int DischargeDays) {
        this.DischargeDays = DischargeDays;
    }

    public int getMaxVoltage() {
        return MaxVoltage;
    }

    public void setMaxVoltage(int MaxVoltage) {
        this.MaxVoltage = MaxVoltage;
    }

    public int getMinVoltage() {
        return MinVoltage;
    }

    public void setMinVoltage(int MinVoltage) {
        this.MinVoltage = MinVoltage;
    }

    public int getAck() {
        return Ack;
    }

    public void setAck(int Ack) {
        this.Ack = Ack;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BatteryInfo)) return false;
        BatteryInfo that = (BatteryInfo) o;
        // Objects.equals on the int fields boxes both sides first, so it compares values just as
        // == would. Version may be null on either side, and two nulls count as equal.
        return java.util.Objects.equals(Version, that.Version) && java.util.Objects.equals(LoopTimes, that.LoopTimes) && java.util.Objects.equals(DischargeDays, that.DischargeDays) && java.util.Objects.equals(MaxVoltage, that.MaxVoltage) && java.util.Objects.equals(MinVoltage, that.MinVoltage) && java.util.Objects.equals(Ack, that.Ack);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same six fields keeps hashCode consistent with equals, so equal
        // instances always give the same hash.
        return java.util.Objects.hash(Version, LoopTimes, DischargeDays, MaxVoltage, MinVoltage, Ack);
    }

    @Override
    public String toString() {
        return "BatteryInfo(" + "Version=" + Version + ", " + "LoopTimes=" + LoopTimes + ", " + "DischargeDays=" + DischargeDays + ", " + "MaxVoltage=" + MaxVoltage + ", " + "MinVoltage=" + MinVoltage + ", " + "Ack=" + Ack + ")";
    }
}
