/*
 * Presents one map marker from a single map SDK through the IIxtetoMarker interface, so callers
 * can move, restack and style it without handling SDK types. Every accessor takes the map type and
 * switches on it. MAPBOX acts on a Mapbox annotation Symbol, GAODE on an AMap Marker, and GOOGLE
 * forwards the same call, with the same map type, to a wrapped IIxtetoMarker. Which of the three
 * objects exists is fixed by the constructor, because nothing else assigns those fields. Positions
 * go through the MapboxUtils and AMapUtils converters, while other values pass to the SDK as
 * given. The marker type, mission action, circle, circle line and direction fields are tags that
 * this class only stores and returns.
 */
package com.ixteto.map.ixtetoMap.map.model;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.ixteto.map.ixtetoMap.map.enums.IxtetoMapType;
import com.ixteto.map.ixtetoMap.map.enums.MarkerType;
import com.ixteto.map.ixtetoMap.map.enums.MissionActionType;
import com.ixteto.map.ixtetoMap.map.model.interfaces.IIxtetoMarker;
import com.ixteto.map.ixtetoMap.map.unit.data.IxtetoLatLng;
import com.ixteto.map.ixtetoMap.map.unit.util.Direction;
import com.ixteto.map.ixtetoMap.utils.AMapUtils;
import com.ixteto.map.ixtetoMap.utils.MapboxUtils;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;

/**
 * marker
 */
public class IxtetoMarker implements IIxtetoMarker{

    /**
     * Fallback that getZIndex returns when the object for the map type is missing or the type has
     * no branch. Nothing in this class applies it to a new marker.
     */
    public static final float DEFAULT_Z_INDEX = 14;

    /**
     * Text form of the backend object's id, set only by the Symbol and AMap constructors. It stays
     * null for the delegate constructor, so code that keys markers by id gets null for
     * delegate-backed ones.
     */
    private String id;
    /**
     * Category assigned by the caller. No method here reads it to decide how anything is drawn.
     */
    private MarkerType mMarkerType;
    /**
     * Action tag assigned by the caller, stored and returned unchanged.
     */
    private MissionActionType mMissionActionType;
    /**
     * Kept only by the Symbol-and-options constructor. There is no setter, so options cannot be
     * attached later.
     */
    private IxtetoMarkerOptions options;
    /**
     * Circle linked to this marker by the caller. remove does not touch it, so removing the circle
     * is left to the caller.
     */
    private IxtetoCircle mCircle;
    /**
     * Line paired with mCircle; like the circle, it is only stored here and left alone by remove.
     */
    private IxtetoPolyLine mCircleLine;
    /**
     * Each instance wraps at most one backend object: a Mapbox Symbol (MAPBOX), an AMap Marker
     * (GAODE) or another IIxtetoMarker delegate (GOOGLE). Every accessor reads only the field for
     * the map type passed in. If that field is null, or the type has no branch, setters do nothing
     * and getters return the fixed default shown in that method. Callers must pass the same map
     * type the marker was built for, otherwise they get defaults.
     */
    private Symbol mMapboxMarker;
    private Marker mAMapMarker;
    private IIxtetoMarker mMarker;
    /**
     * Stored and returned only; getIconRotate does not derive anything from it.
     */
    private Direction mDirection;

    /**
     * Delegate form: id, options and both SDK fields stay null, so the MAPBOX and GAODE branches
     * take their null side and GOOGLE calls go to the delegate.
     */
    public IxtetoMarker(IIxtetoMarker marker) {
        mMarker = marker;
    }

    /**
     * The id is the Symbol's numeric id written in decimal, so Symbol id 42 becomes "42". The
     * Symbol is dereferenced at once, so passing null throws NullPointerException. Options stay
     * null.
     */
    public IxtetoMarker(Symbol mapboxMarker) {
        this.mMapboxMarker = mapboxMarker;
        this.id = Long.toString(mapboxMarker.getId());
    }

    /**
     * The only constructor that keeps the IxtetoMarkerOptions. Markers built any other way return
     * null from getOptions().
     */
    public IxtetoMarker(Symbol mapboxMarker, IxtetoMarkerOptions options) {
        this.mMapboxMarker = mapboxMarker;
        this.id = Long.toString(mapboxMarker.getId());
        this.options = options;
    }

    /**
     * Takes AMap's own string id unchanged, so AMap-backed and Mapbox-backed markers carry ids of
     * different forms. Only GAODE branches act on this instance, and a null marker throws here.
     */
    public IxtetoMarker(Marker aMapMarker) {
        this.mAMapMarker = aMapMarker;
        this.id = aMapMarker.getId();
    }

    @Override
    public Bitmap getIconBitmap(IxtetoMapType mapType) {
        // Returns null for every map type; the class has no bitmap field to return.
        return null;
    }

    @Override
    public IxtetoMarkerOptions getOptions() {
        return this.options;
    }

    /**
     * Returns the geographical location of the marker.
     * @return
     */
    @Override
    public IxtetoLatLng getLatLng(IxtetoMapType ixtetoMapType) {
        // Only MAPBOX and GAODE are read here. Any other type, or a missing object, yields a fresh
        // IxtetoLatLng() rather than null, so callers never receive null.
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker == null ? new IxtetoLatLng() : MapboxUtils.convertToIxtetoLatlng(mMapboxMarker.getLatLng());
            case GAODE:
                return mAMapMarker == null ? new IxtetoLatLng() : AMapUtils.convertToIxtetoLatlng(mAMapMarker.getPosition());
            default:
                return new IxtetoLatLng();
        }
    }

    /**
     * @param latLng The geographical location of the marker.
     */
    @Override
    public void setLatLng(IxtetoMapType ixtetoMapType, IxtetoLatLng latLng) {
        // Positions are converted to each SDK's own LatLng type before writing. GOOGLE passes the
        // IxtetoLatLng to the delegate unconverted.
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setLatLng(MapboxUtils.convertToMBLatlng(latLng));
                }
                break;
            case GAODE:
                if(mAMapMarker != null) {
                    mAMapMarker.setPosition(AMapUtils.convertToGDLatlng(latLng));
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    // The delegate receives the same map type, so it has to handle GOOGLE itself;
                    // forwarding is how a GOOGLE call reaches the real marker.
                    mMarker.setLatLng(ixtetoMapType, latLng);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the marker vertical stacking order.
     * Marker stacking order.
     * @param zIndex
     */
    @Override
    public void setZIndex(IxtetoMapType ixtetoMapType, float zIndex) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    // Mapbox symbols have no z-index, so the value becomes the Symbol's sort key.
                    // setZIndex(MAPBOX, 20f) stores 20, and getZIndex(MAPBOX) then returns 20.
                    mMapboxMarker.setSymbolSortKey(zIndex);
                }
                break;
            case GAODE:
                if(mAMapMarker != null) {
                    mAMapMarker.setZIndex(zIndex);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setZIndex(ixtetoMapType, zIndex);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the vertical stacking level of the marker.
     *
     * Returns symbol sort key. The higher the key, the higher it is in stacking order.
     * @return
     */
    @Override
    public float getZIndex(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // With no Symbol the result is DEFAULT_Z_INDEX, 14, not 0. Callers therefore
                // cannot tell a missing Symbol from one whose sort key is 14.
                return mMapboxMarker != null ? mMapboxMarker.getSymbolSortKey() : DEFAULT_Z_INDEX;
            case GAODE:
                return mAMapMarker != null ? mAMapMarker.getZIndex() : DEFAULT_Z_INDEX;
            case GOOGLE:
                return mMarker != null ? mMarker.getZIndex(ixtetoMapType) : DEFAULT_Z_INDEX;
            default:
                return DEFAULT_Z_INDEX;
        }
    }

    @Override
    public Float getIconSize(IxtetoMapType ixtetoMapType) {
        // No GAODE branch, so AMap markers report 0f, the same value returned when the Symbol or
        // delegate is absent.
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getIconSize() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconSize(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setIconSize(IxtetoMapType ixtetoMapType, Float iconSize) {
        // setIconSize(GAODE, ...) does nothing; on GAODE the icon changes only through
        // setIconBitmap.
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconSize(iconSize);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconSize(ixtetoMapType, iconSize);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getIconImage(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Returns the Symbol's icon image name. It returns null for a missing Symbol and
                // for GAODE, which has no image-name branch.
                return mMapboxMarker != null ? mMapboxMarker.getIconImage() : null;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconImage(ixtetoMapType) : null;
            default:
                return null;
        }
    }

    @Override
    public void setIconImage(IxtetoMapType ixtetoMapType, String iconImage) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Only the name is stored on the Symbol; for an icon to show, the name has to
                // match an image in the Mapbox style.
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconImage(iconImage);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconImage(ixtetoMapType, iconImage);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setIconBitmap(IxtetoMapType ixtetoMapType, Bitmap iconBitmap) {
        // GAODE is the only branch; MAPBOX and GOOGLE calls do nothing, since those backends take
        // an icon name through setIconImage.
        switch (ixtetoMapType) {
            case GAODE:
                if(mAMapMarker != null) {
                    // BitmapDescriptorFactory.fromBitmap wraps the bitmap in the descriptor type
                    // that AMap's setIcon accepts.
                    mAMapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(iconBitmap));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getIconRotate(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // MAPBOX returns the Symbol's icon-rotate value and GAODE the marker's rotate
                // angle. The result is 0f when no object backs the call.
                return mMapboxMarker != null ? mMapboxMarker.getIconRotate() : 0f;
            case GAODE:
                return mAMapMarker != null ? mAMapMarker.getRotateAngle() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconRotate(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setIconRotate(IxtetoMapType ixtetoMapType, Float rotate) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconRotate(rotate);
                }
                break;
            case GAODE:
                if(mAMapMarker != null) {
                    // setRotateAngle takes a primitive float, so rotate is unboxed here and a null
                    // rotate throws NullPointerException on GAODE. MAPBOX hands the Float on as it
                    // is.
                    mAMapMarker.setRotateAngle(rotate);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconRotate(ixtetoMapType, rotate);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public PointF getIconOffset(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return  mMapboxMarker != null ? mMapboxMarker.getIconOffset() : null;
            case GAODE:
                // GAODE reports its anchor here: x is getAnchorU and y is getAnchorV, both
                // fractions of the icon's width and height. A marker anchored at its bottom centre
                // returns PointF(0.5, 1.0).
                return mAMapMarker != null ? new PointF(mAMapMarker.getAnchorU(), mAMapMarker.getAnchorV()) : null;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconOffset(ixtetoMapType) : null;
            default:
                return null;
        }
    }

    @Override
    public void setIconOffset(IxtetoMapType ixtetoMapType, PointF iconOffset) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconOffset(iconOffset);
                }
                break;
            case GAODE:
                if(mAMapMarker != null) {
                    // Mirrors the GAODE read, so the point is taken as anchor fractions, not
                    // pixels. setIconOffset(GAODE, new PointF(0.5f, 1f)) anchors the icon at its
                    // bottom centre. iconOffset is read without a null check, so null throws here.
                    mAMapMarker.setAnchor(iconOffset.x, iconOffset.y);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconOffset(ixtetoMapType, iconOffset);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getIconAnchor(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // "center" is the fallback anchor for a missing Symbol or delegate, and for GAODE,
                // which has no anchor-name branch.
                return mMapboxMarker != null ? mMapboxMarker.getIconAnchor() : "center";
            case GOOGLE:
                return mMarker != null ? mMarker.getIconAnchor(ixtetoMapType) : "center";
            default:
                return "center";
        }
    }

    @Override
    public void setIconAnchor(IxtetoMapType ixtetoMapType, String iconAnchor) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconAnchor(iconAnchor);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconAnchor(ixtetoMapType,iconAnchor);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTextField(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    return mMapboxMarker.getTextField();
                }
            case GOOGLE:
                if(mMarker != null) {
                    return mMarker.getTextField(ixtetoMapType);
                }
            default:
                // The fallback text is the empty string, not null.
                return "";
        }
    }

    @Override
    public void setTextField(IxtetoMapType ixtetoMapType, String textField) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextField(textField);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextField(ixtetoMapType, textField);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String[] getTextFont(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Only the missing-object and default paths are sure to give a non-null,
                // zero-length array. A value from the Symbol or delegate is returned as it comes.
                return  mMapboxMarker == null ? new String[0] : mMapboxMarker.getTextFont();
            case GOOGLE:
                return   mMarker == null ? new String[0] : mMarker.getTextFont(ixtetoMapType);
            default:
                return new String[0];
        }
    }

    @Override
    public void setTextFont(IxtetoMapType ixtetoMapType, String[] textFont) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextFont(textFont);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextFont(ixtetoMapType, textFont);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Text size, max width, letter spacing, rotation and the halo values all fall back to 0f. None
     * of the text getters or setters has a GAODE branch.
     */
    @Override
    public Float getTextSize(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextSize() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextSize(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setTextSize(IxtetoMapType ixtetoMapType, Float textSize) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextSize(textSize);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextSize(ixtetoMapType, textSize);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getTextMaxWidth(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextMaxWidth() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextMaxWidth(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setTextMaxWidth(IxtetoMapType ixtetoMapType, Float maxWidth) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextMaxWidth(maxWidth);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextMaxWidth(ixtetoMapType, maxWidth);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getTextLetterSpacing(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextLetterSpacing() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextLetterSpacing(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setTextLetterSpacing(IxtetoMapType ixtetoMapType, Float textLetterSpacing) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextLetterSpacing(textLetterSpacing);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextLetterSpacing(ixtetoMapType, textLetterSpacing);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTextJustify(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Justify falls back to "", while both anchor getters fall back to "center".
                return mMapboxMarker != null ? mMapboxMarker.getTextJustify() : "";
            case GOOGLE:
                return mMarker != null ? mMarker.getTextJustify(ixtetoMapType) : "";
            default:
                return "";
        }
    }

    @Override
    public void setTextJustify(IxtetoMapType ixtetoMapType, String textJustify) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextJustify(textJustify);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextJustify(ixtetoMapType, textJustify);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTextAnchor(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextAnchor() : "center";
            case GOOGLE:
                return mMarker != null ? mMarker.getTextAnchor(ixtetoMapType) : "center";
            default:
                return "center";
        }
    }

    @Override
    public void setTextAnchor(IxtetoMapType ixtetoMapType, String textAnchor) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextAnchor(textAnchor);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextAnchor(ixtetoMapType, textAnchor);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getTextRotate(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextRotate() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextRotate(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setTextRotate(IxtetoMapType ixtetoMapType, Float textRotate) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextRotate(textRotate);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextRotate(ixtetoMapType, textRotate);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String getTextTransform(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Unlike justify, a missing transform yields null, so callers have to null-check
                // this value.
                return mMapboxMarker != null ? mMapboxMarker.getTextTransform() : null;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextTransform(ixtetoMapType) : null;
            default:
                return null;
        }
    }
    @Override
    public void setTextTransform(IxtetoMapType ixtetoMapType, String textTransform) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextTransform(textTransform);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextTransform(ixtetoMapType, textTransform);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public PointF getTextOffset(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // A missing object gives PointF(0, 0), meaning no offset.
                return mMapboxMarker == null ? new PointF() : mMapboxMarker.getTextOffset();
            case GOOGLE:
                return mMarker == null ? new PointF() : mMarker.getTextOffset(ixtetoMapType);
            default:
                return new PointF();
        }
    }

    @Override
    public void setTextOffset(IxtetoMapType ixtetoMapType, PointF textOffset) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextOffset(textOffset);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextOffset(ixtetoMapType, textOffset);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getIconOpacity(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Opacity falls back to 1.0f, fully opaque, so a missing backend reads as visible.
                // GAODE maps opacity to the marker's alpha.
                return mMapboxMarker != null ? mMapboxMarker.getIconOpacity() : 1.0f;
            case GAODE:
                return mAMapMarker != null ? mAMapMarker.getAlpha() : 1.0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconOpacity(ixtetoMapType) : 1.0f;
            default:
                return 1.0f;
        }
    }

    @Override
    public void setIconOpacity(IxtetoMapType ixtetoMapType, Float opacity) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconOpacity(opacity);
                }
                break;
            case GAODE:
                // setAlpha takes a primitive float, so unboxing a null Float would throw; this
                // check makes a null opacity on GAODE a no-op.
                if(mAMapMarker != null && opacity != null) {
                    mAMapMarker.setAlpha(opacity);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconOpacity(ixtetoMapType, opacity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getIconColor(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Colors travel as packed ARGB ints. The fallback Color.BLACK is opaque black, so
                // a missing Symbol reads as black, not transparent. GAODE has no color branch.
                return mMapboxMarker != null ? mMapboxMarker.getIconColorAsInt() : Color.BLACK;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconColor(ixtetoMapType) : Color.BLACK;
            default:
                return Color.BLACK;
        }
    }

    @Override
    public void setIconColor(IxtetoMapType ixtetoMapType, int color) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    // The packed int goes to the Symbol as it is, with no conversion here.
                    mMapboxMarker.setIconColor(color);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconColor(ixtetoMapType, color);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getIconHaloColor(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Same packed-int convention and black fallback as the icon color.
                return mMapboxMarker != null ? mMapboxMarker.getIconHaloColorAsInt() : Color.BLACK;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconHaloColor(ixtetoMapType) : Color.BLACK;
            default:
                return Color.BLACK;
        }
    }

    @Override
    public void setIconHaloColor(IxtetoMapType ixtetoMapType, int color) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconHaloColor(color);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconHaloColor(ixtetoMapType, color);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getIconHaloWidth(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // A missing object reports 0f, which in Mapbox styling means no halo.
                return mMapboxMarker != null ? mMapboxMarker.getIconHaloWidth() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconHaloWidth(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setIconHaloWidth(IxtetoMapType ixtetoMapType, Float iconHaloWidth) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconHaloWidth(iconHaloWidth);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconHaloWidth(ixtetoMapType, iconHaloWidth);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getIconHaloBlur(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getIconHaloBlur() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getIconHaloBlur(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setIconHaloBlur(IxtetoMapType ixtetoMapType, Float iconHaloBlur) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setIconHaloBlur(iconHaloBlur);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setIconHaloBlur(ixtetoMapType, iconHaloBlur);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public Float getTextOpacity(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Text opacity uses the same fully opaque fallback as the icon, written as 1f.
                return mMapboxMarker != null ? mMapboxMarker.getTextOpacity() : 1f;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextOpacity(ixtetoMapType) : 1f;
            default:
                return 1f;
        }
    }

    @Override
    public void setTextOpacity(IxtetoMapType ixtetoMapType, Float textOpacity) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextOpacity(textOpacity);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextOpacity(ixtetoMapType, textOpacity);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getTextColor(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                // Same packed-int convention and black fallback as the icon colors.
                return mMapboxMarker != null ? mMapboxMarker.getTextColorAsInt() : Color.BLACK;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextColor(ixtetoMapType) : Color.BLACK;
            default:
                return Color.BLACK;
        }
    }

    @Override
    public void setTextColor(IxtetoMapType ixtetoMapType, int color) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextColor(color);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextColor(ixtetoMapType, color);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getTextHaloColor(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextHaloColorAsInt() : Color.BLACK;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextHaloColor(ixtetoMapType) : Color.BLACK;
            default:
                return Color.BLACK;
        }
    }

    @Override
    public void setTextHaloColor(IxtetoMapType ixtetoMapType, int textHaloColor) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextHaloColor(textHaloColor);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextHaloColor(ixtetoMapType, textHaloColor);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getTextHaloWidth(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextHaloWidth() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextHaloWidth(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setTextHaloWidth(IxtetoMapType ixtetoMapType, Float haloWidth) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextHaloWidth(haloWidth);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextHaloWidth(ixtetoMapType, haloWidth);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public Float getTextHaloBlur(IxtetoMapType ixtetoMapType) {
        switch (ixtetoMapType) {
            case MAPBOX:
                return mMapboxMarker != null ? mMapboxMarker.getTextHaloBlur() : 0f;
            case GOOGLE:
                return mMarker != null ? mMarker.getTextHaloBlur(ixtetoMapType) : 0f;
            default:
                return 0f;
        }
    }

    @Override
    public void setTextHaloBlur(IxtetoMapType ixtetoMapType, Float textHaloBlur) {
        switch (ixtetoMapType) {
            case MAPBOX:
                if(mMapboxMarker != null) {
                    mMapboxMarker.setTextHaloBlur(textHaloBlur);
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.setTextHaloBlur(ixtetoMapType, textHaloBlur);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void remove(IxtetoMapType ixtetoMapType) {
        // Only GAODE and GOOGLE remove anything. remove(MAPBOX) returns without touching the
        // Symbol, which stays reachable through getMapboxMarker.
        switch (ixtetoMapType) {
            case GAODE:
                if(mAMapMarker != null) {
                    // The wrapper still holds the Marker reference after AMap's remove, so later
                    // getters still call into the removed marker.
                    mAMapMarker.remove();
                }
                break;
            case GOOGLE:
                if(mMarker != null) {
                    mMarker.remove(ixtetoMapType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Null for markers built around an IIxtetoMarker delegate.
     */
    public String getId() {
        return id;
    }

    public MarkerType getMarkerType() {
        // Null until setMarkerType is called.
        return mMarkerType;
    }

    public void setMarkerType(MarkerType markerType) {
        this.mMarkerType = markerType;
    }

    /**
     * Raw Symbol, null unless a Symbol constructor was used. It is the same object this wrapper
     * edits, so changes made on it directly show through the getters.
     */
    public Symbol getMapboxMarker() {
        return mMapboxMarker;
    }

    /**
     * Raw AMap Marker, null unless the marker was built with the AMap constructor.
     */
    public Marker getAMapMarker() {
        return mAMapMarker;
    }


    /**
     * Null until setMissionActionType is called.
     */
    public MissionActionType getMissionActionType() {
        return mMissionActionType;
    }
    public void setMissionActionType(MissionActionType missionActionType) {
        mMissionActionType = missionActionType;
    }

    /**
     * Returns whatever setCircle stored, null by default; the circle is neither created nor
     * positioned here.
     */
    public IxtetoCircle getCircle() {
        return mCircle;
    }

    public void setCircle(IxtetoCircle circle) {
        mCircle = circle;
    }

    /**
     * Returns whatever setCircleLine stored, null by default.
     */
    public IxtetoPolyLine getCircleLine() {
        return mCircleLine;
    }

    public void setCircleLine(IxtetoPolyLine circleLine) {
        mCircleLine = circleLine;
    }

    /**
     * Only stored; setting a direction does not rotate the icon, which setIconRotate does.
     */
    public void setDirection(Direction direction) {
        mDirection = direction;
    }

    public Direction getDirection() {
        return mDirection;
    }
}
