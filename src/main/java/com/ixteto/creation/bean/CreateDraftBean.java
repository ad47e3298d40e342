/*
 * Carries a draft's settings as a Parcelable so it can pass through an Android Parcel: type, time,
 * a nested MiMoLocalData, template id, ratio, and several file fields and lists. writeToParcel
 * writes the fields in one fixed order. Both the Parcel constructor used by CREATOR and
 * readFromParcel read them back in that same order, so all three must change together. Each read
 * builds fresh lists, so reading into an existing instance replaces its list contents rather than
 * merging them.
 */
package com.ixteto.creation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CreateDraftBean implements Parcelable {
    private String type;
    private float time;
    private MiMoLocalData data;

    private String mTemplateId;
    /**
     * Starts at 0 when no ratio is set, and the Parcel round trip keeps whatever int is stored.
     */
    private int ratio = 0;

    private String fxid;
    private String uuid;
    private String filetype;
    private float intensity;
    private String filename;
    private List<String> filetitel;
    private List<Long> tramsin;

    public CreateDraftBean( ){}

    public MiMoLocalData getData() {
        return data;
    }

    public void setData(MiMoLocalData data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public String getmTemplateId() {
        return mTemplateId;
    }

    public void setmTemplateId(String mTemplateId) {
        this.mTemplateId = mTemplateId;
    }

    public int getRatio() {
        return ratio;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getFxid() {
        return fxid;
    }

    public void setFxid(String fxid) {
        this.fxid = fxid;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public List<String> getFiletitel() {
        return filetitel;
    }

    public void setFiletitel(List<String> filetitel) {
        this.filetitel = filetitel;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public List<Long> getTramsin() {
        return tramsin;
    }

    public void setTramsin(List<Long> tramsin) {
        this.tramsin = tramsin;
    }

    /**
     * Returning 0 reports that the flattened form holds no special objects such as file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the wire format, and each read elsewhere matches a write by
     * position. For example, adding a field between ratio and fxid without changing both readers
     * would shift every later value by one slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeFloat(this.time);
        // Passes flags through so the nested MiMoLocalData sees the same write context as this
        // object.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.mTemplateId);
        dest.writeInt(this.ratio);
        dest.writeString(this.fxid);
        dest.writeString(this.uuid);
        dest.writeString(this.filetype);
        dest.writeFloat(this.intensity);
        dest.writeString(this.filename);
        // writeStringList puts a length before the items. A null list gets a marker that
        // createStringArrayList reads back as null.
        dest.writeStringList(this.filetitel);
        dest.writeList(this.tramsin);
    }

    /**
     * Refills an existing instance in the same order as writeToParcel. It repeats the Parcel
     * constructor line for line, so the two must stay in step.
     */
    public void readFromParcel(Parcel source) {
        this.type = source.readString();
        this.time = source.readFloat();
        // The MiMoLocalData class loader lets readParcelable resolve the nested type by its
        // recorded class name.
        this.data = source.readParcelable(MiMoLocalData.class.getClassLoader());
        this.mTemplateId = source.readString();
        this.ratio = source.readInt();
        this.fxid = source.readString();
        this.uuid = source.readString();
        this.filetype = source.readString();
        this.intensity = source.readFloat();
        this.filename = source.readString();
        this.filetitel = source.createStringArrayList();
        // The list is created before readList fills it. A null list written on the other side
        // therefore comes back empty, not null, unlike filetitel.
        this.tramsin = new ArrayList<Long>();
        source.readList(this.tramsin, Long.class.getClassLoader());
    }

    /**
     * CREATOR calls this to build a new instance, so its read sequence must match writeToParcel
     * exactly.
     */
    protected CreateDraftBean(Parcel in) {
        this.type = in.readString();
        this.time = in.readFloat();
        this.data = in.readParcelable(MiMoLocalData.class.getClassLoader());
        this.mTemplateId = in.readString();
        this.ratio = in.readInt();
        this.fxid = in.readString();
        this.uuid = in.readString();
        this.filetype = in.readString();
        this.intensity = in.readFloat();
        this.filename = in.readString();
        this.filetitel = in.createStringArrayList();
        this.tramsin = new ArrayList<Long>();
        in.readList(this.tramsin, Long.class.getClassLoader());

    }

    /**
     * The framework calls createFromParcel when unmarshalling a single object and newArray when it
     * needs a typed array.
     */
    public static final Parcelable.Creator<CreateDraftBean> CREATOR = new Parcelable.Creator<CreateDraftBean>() {
        @Override
        public CreateDraftBean createFromParcel(Parcel source) {
            return new CreateDraftBean(source);
        }

        @Override
        public CreateDraftBean[] newArray(int size) {
            return new CreateDraftBean[size];
        }
    };
}
