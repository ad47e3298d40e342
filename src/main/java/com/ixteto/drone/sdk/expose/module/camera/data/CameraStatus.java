/*
 * Mutable snapshot of camera state with 44 fields, named after exposure, temperature, storage,
 * recording and display values, plus a packed ColorTemp integer. Besides plain accessors, it
 * derives flags from other fields. hasAperture asks CameraTypeEnum about the CameraType string,
 * and cameraIsPro combines ExposureValue with the upper byte of ColorTemp. The auto and
 * white-balance helpers unpack ColorTemp bits through colorTemp(), which turns null into 0. equals
 * and hashCode cover every field, so any setter call changes equality and hash.
 */
package com.ixteto.drone.sdk.expose.module.camera.data;

import com.ixteto.drone.sdk.expose.module.util.CameraTypeEnum;

/** Bean of the camera protocol; the field names are the JSON keys. */
public class CameraStatus {
    private float ApertureValue;
    private int AverageTemp;
    private int BatteryLevel;
    /**
     * Compared as a string in equals and passed unchanged to CameraTypeEnum.Companion.isLitePlus
     * by hasAperture, so this string alone decides that flag.
     */
    private String CameraType;
    private int CenterTemp;
    private int ColdTemp;
    private double ColdX;
    private double ColdY;
    private String CurrentMode;
    private int CurrentRecordTime;
    private String DisplayMode;
    /**
     * Any value other than 0f, NaN included, makes cameraIsPro return true whatever ColorTemp
     * holds. -0.0f compares equal to 0f there, so it does not count.
     */
    private float ExposureValue;
    private double FocalLength;
    private int FovH;
    private int FovV;
    private int FreeSpace;
    private int HotTemp;
    private double HotX;
    private double HotY;
    private int ISOValue;
    private String IdentifyCode;
    private String LensModel;
    private int MMCFreeSpace;
    private String MMCStatus;
    private int MMCTotalSpace;
    private int PhotoIntervalMin;
    private String PivState;
    private double PixelSize;
    private String PrevPhotoTakingMode;
    private String PrevRecordMode;
    private int RemainCaptureNum;
    private int RemainRecordTime;
    private String SDCardStatus;
    /**
     * Held by reference: the constructor and setter store the caller's list, and the getter
     * returns that same list. Later changes to it show up in equals, hashCode and toString.
     */
    private java.util.List<ScreenDisplay> ScreenDisplay;
    private String ShutterSpeed;
    private String StorageType;
    private String SystemStatus;
    private int Temperature;
    private int TotalSpace;
    private int TouchTemp;
    private int WiFiSignalStrength;
    private int ZoomValue;
    private int Pattern;
    /**
     * This is the only boxed numeric field, so it can be null. The bit helpers read null as 0,
     * while cameraIsPro reads it as ~0xFF.
     */
    private Integer ColorTemp;

    /**
     * Takes all 44 values in field declaration order and stores each one as given, with no checks.
     * Null is kept for the String, list and ColorTemp parameters. Order matters because many
     * neighbours share a type, such as FovH, FovV and FreeSpace or HotX and HotY, so swapped
     * arguments still compile.
     */
    public CameraStatus(float ApertureValue, int AverageTemp, int BatteryLevel, String CameraType, int CenterTemp, int ColdTemp, double ColdX, double ColdY, String CurrentMode, int CurrentRecordTime, String DisplayMode, float ExposureValue, double FocalLength, int FovH, int FovV, int FreeSpace, int HotTemp, double HotX, double HotY, int ISOValue, String IdentifyCode, String LensModel, int MMCFreeSpace, String MMCStatus, int MMCTotalSpace, int PhotoIntervalMin, String PivState, double PixelSize, String PrevPhotoTakingMode, String PrevRecordMode, int RemainCaptureNum, int RemainRecordTime, String SDCardStatus, java.util.List<ScreenDisplay> ScreenDisplay, String ShutterSpeed, String StorageType, String SystemStatus, int Temperature, int TotalSpace, int TouchTemp, int WiFiSignalStrength, int ZoomValue, int Pattern, Integer ColorTemp) {
        this.ApertureValue = ApertureValue;
        this.AverageTemp = AverageTemp;
        this.BatteryLevel = BatteryLevel;
        this.CameraType = CameraType;
        this.CenterTemp = CenterTemp;
        this.ColdTemp = ColdTemp;
        this.ColdX = ColdX;
        this.ColdY = ColdY;
        this.CurrentMode = CurrentMode;
        this.CurrentRecordTime = CurrentRecordTime;
        this.DisplayMode = DisplayMode;
        this.ExposureValue = ExposureValue;
        this.FocalLength = FocalLength;
        this.FovH = FovH;
        this.FovV = FovV;
        this.FreeSpace = FreeSpace;
        this.HotTemp = HotTemp;
        this.HotX = HotX;
        this.HotY = HotY;
        this.ISOValue = ISOValue;
        this.IdentifyCode = IdentifyCode;
        this.LensModel = LensModel;
        this.MMCFreeSpace = MMCFreeSpace;
        this.MMCStatus = MMCStatus;
        this.MMCTotalSpace = MMCTotalSpace;
        this.PhotoIntervalMin = PhotoIntervalMin;
        this.PivState = PivState;
        this.PixelSize = PixelSize;
        this.PrevPhotoTakingMode = PrevPhotoTakingMode;
        this.PrevRecordMode = PrevRecordMode;
        this.RemainCaptureNum = RemainCaptureNum;
        this.RemainRecordTime = RemainRecordTime;
        this.SDCardStatus = SDCardStatus;
        this.ScreenDisplay = ScreenDisplay;
        this.ShutterSpeed = ShutterSpeed;
        this.StorageType = StorageType;
        this.SystemStatus = SystemStatus;
        this.Temperature = Temperature;
        this.TotalSpace = TotalSpace;
        this.TouchTemp = TouchTemp;
        this.WiFiSignalStrength = WiFiSignalStrength;
        this.ZoomValue = ZoomValue;
        this.Pattern = Pattern;
        this.ColorTemp = ColorTemp;
    }

    public float getApertureValue() {
        return ApertureValue;
    }

    public void setApertureValue(float ApertureValue) {
        this.ApertureValue = ApertureValue;
    }

    public int getAverageTemp() {
        return AverageTemp;
    }

    public void setAverageTemp(int AverageTemp) {
        this.AverageTemp = AverageTemp;
    }

    public int getBatteryLevel() {
        return BatteryLevel;
    }

    public void setBatteryLevel(int BatteryLevel) {
        this.BatteryLevel = BatteryLevel;
    }

    public String getCameraType() {
        return CameraType;
    }

    public void setCameraType(String CameraType) {
        this.CameraType = CameraType;
    }

    public int getCenterTemp() {
        return CenterTemp;
    }

    public void setCenterTemp(int CenterTemp) {
        this.CenterTemp = CenterTemp;
    }

    public int getColdTemp() {
        return ColdTemp;
    }

    public void setColdTemp(int ColdTemp) {
        this.ColdTemp = ColdTemp;
    }

    public double getColdX() {
        return ColdX;
    }

    public void setColdX(double ColdX) {
        this.ColdX = ColdX;
    }

    public double getColdY() {
        return ColdY;
    }

    public void setColdY(double ColdY) {
        this.ColdY = ColdY;
    }

    public String getCurrentMode() {
        return CurrentMode;
    }

    public void setCurrentMode(String CurrentMode) {
        this.CurrentMode = CurrentMode;
    }

    public int getCurrentRecordTime() {
        return CurrentRecordTime;
    }

    public void setCurrentRecordTime(int CurrentRecordTime) {
        this.CurrentRecordTime = CurrentRecordTime;
    }

    public String getDisplayMode() {
        return DisplayMode;
    }

    public void setDisplayMode(String DisplayMode) {
        this.DisplayMode = DisplayMode;
    }

    public float getExposureValue() {
        return ExposureValue;
    }

    public void setExposureValue(float ExposureValue) {
        this.ExposureValue = ExposureValue;
    }

    public double getFocalLength() {
        return FocalLength;
    }

    public void setFocalLength(double FocalLength) {
        this.FocalLength = FocalLength;
    }

    public int getFovH() {
        return FovH;
    }

    public void setFovH(int FovH) {
        this.FovH = FovH;
    }

    public int getFovV() {
        return FovV;
    }

    public void setFovV(int FovV) {
        this.FovV = FovV;
    }

    public int getFreeSpace() {
        return FreeSpace;
    }

    public void setFreeSpace(int FreeSpace) {
        this.FreeSpace = FreeSpace;
    }

    public int getHotTemp() {
        return HotTemp;
    }

    public void setHotTemp(int HotTemp) {
        this.HotTemp = HotTemp;
    }

    public double getHotX() {
        return HotX;
    }

    public void setHotX(double HotX) {
        this.HotX = HotX;
    }

    public double getHotY() {
        return HotY;
    }

    public void setHotY(double HotY) {
        this.HotY = HotY;
    }

    public int getISOValue() {
        return ISOValue;
    }

    public void setISOValue(int ISOValue) {
        this.ISOValue = ISOValue;
    }

    public String getIdentifyCode() {
        return IdentifyCode;
    }

    public void setIdentifyCode(String IdentifyCode) {
        this.IdentifyCode = IdentifyCode;
    }

    public String getLensModel() {
        return LensModel;
    }

    public void setLensModel(String LensModel) {
        this.LensModel = LensModel;
    }

    public int getMMCFreeSpace() {
        return MMCFreeSpace;
    }

    public void setMMCFreeSpace(int MMCFreeSpace) {
        this.MMCFreeSpace = MMCFreeSpace;
    }

    public String getMMCStatus() {
        return MMCStatus;
    }

    public void setMMCStatus(String MMCStatus) {
        this.MMCStatus = MMCStatus;
    }

    public int getMMCTotalSpace() {
        return MMCTotalSpace;
    }

    public void setMMCTotalSpace(int MMCTotalSpace) {
        this.MMCTotalSpace = MMCTotalSpace;
    }

    public int getPhotoIntervalMin() {
        return PhotoIntervalMin;
    }

    public void setPhotoIntervalMin(int PhotoIntervalMin) {
        this.PhotoIntervalMin = PhotoIntervalMin;
    }

    public String getPivState() {
        return PivState;
    }

    public void setPivState(String PivState) {
        this.PivState = PivState;
    }

    public double getPixelSize() {
        return PixelSize;
    }

    public void setPixelSize(double PixelSize) {
        this.PixelSize = PixelSize;
    }

    public String getPrevPhotoTakingMode() {
        return PrevPhotoTakingMode;
    }

    public void setPrevPhotoTakingMode(String PrevPhotoTakingMode) {
        this.PrevPhotoTakingMode = PrevPhotoTakingMode;
    }

    public String getPrevRecordMode() {
        return PrevRecordMode;
    }

    public void setPrevRecordMode(String PrevRecordMode) {
        this.PrevRecordMode = PrevRecordMode;
    }

    public int getRemainCaptureNum() {
        return RemainCaptureNum;
    }

    public void setRemainCaptureNum(int RemainCaptureNum) {
        this.RemainCaptureNum = RemainCaptureNum;
    }

    public int getRemainRecordTime() {
        return RemainRecordTime;
    }

    public void setRemainRecordTime(int RemainRecordTime) {
        this.RemainRecordTime = RemainRecordTime;
    }

    public String getSDCardStatus() {
        return SDCardStatus;
    }

    public void setSDCardStatus(String SDCardStatus) {
        this.SDCardStatus = SDCardStatus;
    }

    public java.util.List<ScreenDisplay> getScreenDisplay() {
        return ScreenDisplay;
    }

    public void setScreenDisplay(java.util.List<ScreenDisplay> ScreenDisplay) {
        this.ScreenDisplay = ScreenDisplay;
    }

    public String getShutterSpeed() {
        return ShutterSpeed;
    }

    public void setShutterSpeed(String ShutterSpeed) {
        this.ShutterSpeed = ShutterSpeed;
    }

    public String getStorageType() {
        return StorageType;
    }

    public void setStorageType(String StorageType) {
        this.StorageType = StorageType;
    }

    public String getSystemStatus() {
        return SystemStatus;
    }

    public void setSystemStatus(String SystemStatus) {
        this.SystemStatus = SystemStatus;
    }

    public int getTemperature() {
        return Temperature;
    }

    public void setTemperature(int Temperature) {
        this.Temperature = Temperature;
    }

    public int getTotalSpace() {
        return TotalSpace;
    }

    public void setTotalSpace(int TotalSpace) {
        this.TotalSpace = TotalSpace;
    }

    public int getTouchTemp() {
        return TouchTemp;
    }

    public void setTouchTemp(int TouchTemp) {
        this.TouchTemp = TouchTemp;
    }

    public int getWiFiSignalStrength() {
        return WiFiSignalStrength;
    }

    public void setWiFiSignalStrength(int WiFiSignalStrength) {
        this.WiFiSignalStrength = WiFiSignalStrength;
    }

    public int getZoomValue() {
        return ZoomValue;
    }

    public void setZoomValue(int ZoomValue) {
        this.ZoomValue = ZoomValue;
    }

    public int getPattern() {
        return Pattern;
    }

    public void setPattern(int Pattern) {
        this.Pattern = Pattern;
    }

    /**
     * Returns the raw boxed value, which may be null. Use the helpers below for the decoded bits.
     */
    public Integer getColorTemp() {
        return ColorTemp;
    }

    /**
     * Setting null makes isoAuto, apertureAuto and shutterAuto true and makes whiteBalanceValue
     * and whiteBalanceMode 0, yet cameraIsPro becomes true.
     */
    public void setColorTemp(Integer ColorTemp) {
        this.ColorTemp = ColorTemp;
    }

    /**
     * Only LitePlus camera types report an aperture.
     */
    public boolean hasAperture() {
        // The result depends only on CameraType and not on ApertureValue, so a non-zero aperture
        // reading with another camera type still returns false.
        return CameraTypeEnum.Companion.isLitePlus(CameraType);
    }

    /**
     * Example: with ExposureValue 0 and ColorTemp 0x0034, the test gives 0x0034 & 0xFF00 = 0, so
     * the result is false. ColorTemp 0x2034, with bit 13 set, gives 0x2000, so the result is true.
     * A non-zero exposure alone, such as 0.3f, also gives true.
     */
    public boolean cameraIsPro() {
        // Null ColorTemp becomes 0xFF.inv(), whose bits 8-15 are set, so a missing value counts as
        // pro; otherwise any set mode or manual-flag bit, or a non-zero exposure, does.
        return ExposureValue != 0f || ((ColorTemp != null ? ColorTemp : ~0xFF) & 0xFF00) != 0;
    }

    // ColorTemp is a bit field: bits 0-7 white balance value (in steps of 100),
    // bits 8-12 white balance mode, bits 13-15 manual flags for ISO, aperture and shutter.
    private int colorTemp() {
        // A negative value keeps its upper sign bits, but every helper masks after shifting, so
        // bits above 15 never affect their results.
        return ColorTemp != null ? ColorTemp : 0;
    }

    public boolean isoAuto() {
        // The shift binds tighter than &, so this reads (colorTemp() >> 13) & 1, and a clear bit
        // 13 means auto. For example, 0x2000 gives 1, so false, and 0x1FFF gives 0, so true.
        return (colorTemp() >> 13 & 0x01) == 0;
    }

    public boolean apertureAuto() {
        // Bit 14, for example 0x4000, gives 1, so false. This flag is separate from hasAperture,
        // which looks only at CameraType.
        return (colorTemp() >> 14 & 0x01) == 0;
    }

    public boolean shutterAuto() {
        // Bit 15 is the top of the 16 bits the helpers read. 0x8000 and 0xA000 both give false,
        // and 0x7FFF gives true.
        return (colorTemp() >> 15 & 0x01) == 0;
    }

    /**
     * Null reads as 0, so all three report auto. Example: 0x0234 gives mode 2 and value 0x34 = 52,
     * so 5200.
     */
    public int whiteBalanceValue() {
        // The range is 0 to 25500 in steps of 100. For example, a low byte of 0xFF gives 255 *
        // 100, and bits 8 and up never reach this result.
        return (colorTemp() & 0xFF) * 100;
    }

    public int whiteBalanceMode() {
        // Five bits give modes 0 to 31, and the mask drops the manual flags. For example, 0xE234
        // >> 8 = 0xE2, and 0xE2 & 0x1F = 0x02, so mode 2, the same as for 0x0234.
        return (colorTemp() >> 8) & 0x1F;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // A null o fails instanceof, so equals(null) returns false without a separate check.
        if (!(o instanceof CameraStatus)) return false;
        CameraStatus that = (CameraStatus) o;
        // Each field is boxed and compared with Objects.equals, so the float and double fields
        // follow Float.equals and Double.equals. NaN matches NaN, and 0.0 differs from -0.0.
        // ScreenDisplay uses List.equals, which compares the elements in order with their own
        // equals.
        return java.util.Objects.equals(ApertureValue, that.ApertureValue) && java.util.Objects.equals(AverageTemp, that.AverageTemp) && java.util.Objects.equals(BatteryLevel, that.BatteryLevel) && java.util.Objects.equals(CameraType, that.CameraType) && java.util.Objects.equals(CenterTemp, that.CenterTemp) && java.util.Objects.equals(ColdTemp, that.ColdTemp) && java.util.Objects.equals(ColdX, that.ColdX) && java.util.Objects.equals(ColdY, that.ColdY) && java.util.Objects.equals(CurrentMode, that.CurrentMode) && java.util.Objects.equals(CurrentRecordTime, that.CurrentRecordTime) && java.util.Objects.equals(DisplayMode, that.DisplayMode) && java.util.Objects.equals(ExposureValue, that.ExposureValue) && java.util.Objects.equals(FocalLength, that.FocalLength) && java.util.Objects.equals(FovH, that.FovH) && java.util.Objects.equals(FovV, that.FovV) && java.util.Objects.equals(FreeSpace, that.FreeSpace) && java.util.Objects.equals(HotTemp, that.HotTemp) && java.util.Objects.equals(HotX, that.HotX) && java.util.Objects.equals(HotY, that.HotY) && java.util.Objects.equals(ISOValue, that.ISOValue) && java.util.Objects.equals(IdentifyCode, that.IdentifyCode) && java.util.Objects.equals(LensModel, that.LensModel) && java.util.Objects.equals(MMCFreeSpace, that.MMCFreeSpace) && java.util.Objects.equals(MMCStatus, that.MMCStatus) && java.util.Objects.equals(MMCTotalSpace, that.MMCTotalSpace) && java.util.Objects.equals(PhotoIntervalMin, that.PhotoIntervalMin) && java.util.Objects.equals(PivState, that.PivState) && java.util.Objects.equals(PixelSize, that.PixelSize) && java.util.Objects.equals(PrevPhotoTakingMode, that.PrevPhotoTakingMode) && java.util.Objects.equals(PrevRecordMode, that.PrevRecordMode) && java.util.Objects.equals(RemainCaptureNum, that.RemainCaptureNum) && java.util.Objects.equals(RemainRecordTime, that.RemainRecordTime) && java.util.Objects.equals(SDCardStatus, that.SDCardStatus) && java.util.Objects.equals(ScreenDisplay, that.ScreenDisplay) && java.util.Objects.equals(ShutterSpeed, that.ShutterSpeed) && java.util.Objects.equals(StorageType, that.StorageType) && java.util.Objects.equals(SystemStatus, that.SystemStatus) && java.util.Objects.equals(Temperature, that.Temperature) && java.util.Objects.equals(TotalSpace, that.TotalSpace) && java.util.Objects.equals(TouchTemp, that.TouchTemp) && java.util.Objects.equals(WiFiSignalStrength, that.WiFiSignalStrength) && java.util.Objects.equals(ZoomValue, that.ZoomValue) && java.util.Objects.equals(Pattern, that.Pattern) && java.util.Objects.equals(ColorTemp, that.ColorTemp);
    }

    @Override
    public int hashCode() {
        // Boxes all 44 fields into a new varargs array on each call. It uses the same fields as
        // equals, and Float and Double hashing treats NaN and signed zeros as equals does, so
        // equal instances hash alike.
        return java.util.Objects.hash(ApertureValue, AverageTemp, BatteryLevel, CameraType, CenterTemp, ColdTemp, ColdX, ColdY, CurrentMode, CurrentRecordTime, DisplayMode, ExposureValue, FocalLength, FovH, FovV, FreeSpace, HotTemp, HotX, HotY, ISOValue, IdentifyCode, LensModel, MMCFreeSpace, MMCStatus, MMCTotalSpace, PhotoIntervalMin, PivState, PixelSize, PrevPhotoTakingMode, PrevRecordMode, RemainCaptureNum, RemainRecordTime, SDCardStatus, ScreenDisplay, ShutterSpeed, StorageType, SystemStatus, Temperature, TotalSpace, TouchTemp, WiFiSignalStrength, ZoomValue, Pattern, ColorTemp);
    }

    @Override
    public String toString() {
        // Lists every field as Name=value in declaration order. Null strings, the list and
        // ColorTemp print as null, and ColorTemp prints in decimal, so 0x0234 shows as 564.
        return "CameraStatus(" + "ApertureValue=" + ApertureValue + ", " + "AverageTemp=" + AverageTemp + ", " + "BatteryLevel=" + BatteryLevel + ", " + "CameraType=" + CameraType + ", " + "CenterTemp=" + CenterTemp + ", " + "ColdTemp=" + ColdTemp + ", " + "ColdX=" + ColdX + ", " + "ColdY=" + ColdY + ", " + "CurrentMode=" + CurrentMode + ", " + "CurrentRecordTime=" + CurrentRecordTime + ", " + "DisplayMode=" + DisplayMode + ", " + "ExposureValue=" + ExposureValue + ", " + "FocalLength=" + FocalLength + ", " + "FovH=" + FovH + ", " + "FovV=" + FovV + ", " + "FreeSpace=" + FreeSpace + ", " + "HotTemp=" + HotTemp + ", " + "HotX=" + HotX + ", " + "HotY=" + HotY + ", " + "ISOValue=" + ISOValue + ", " + "IdentifyCode=" + IdentifyCode + ", " + "LensModel=" + LensModel + ", " + "MMCFreeSpace=" + MMCFreeSpace + ", " + "MMCStatus=" + MMCStatus + ", " + "MMCTotalSpace=" + MMCTotalSpace + ", " + "PhotoIntervalMin=" + PhotoIntervalMin + ", " + "PivState=" + PivState + ", " + "PixelSize=" + PixelSize + ", " + "PrevPhotoTakingMode=" + PrevPhotoTakingMode + ", " + "PrevRecordMode=" + PrevRecordMode + ", " + "RemainCaptureNum=" + RemainCaptureNum + ", " + "RemainRecordTime=" + RemainRecordTime + ", " + "SDCardStatus=" + SDCardStatus + ", " + "ScreenDisplay=" + ScreenDisplay + ", " + "ShutterSpeed=" + ShutterSpeed + ", " + "StorageType=" + StorageType + ", " + "SystemStatus=" + SystemStatus + ", " + "Temperature=" + Temperature + ", " + "TotalSpace=" + TotalSpace + ", " + "TouchTemp=" + TouchTemp + ", " + "WiFiSignalStrength=" + WiFiSignalStrength + ", " + "ZoomValue=" + ZoomValue + ", " + "Pattern=" + Pattern + ", " + "ColorTemp=" + ColorTemp + ")";
    }
}
