/*
 * Turns a plist asset into a flat list of CountryInfo. The root dictionary maps each key, which is
 * stored as the entry's first letter, to an array of dictionaries holding countryName, phoneCode
 * and countryCode. Checked parse and I/O errors are printed, and whatever was collected so far is
 * returned.
 */
package com.ixteto.personal.util;

import android.content.Context;

import com.ixteto.personal.bean.CountryInfo;
import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListFormatException;
import com.dd.plist.PropertyListParser;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class PlistParser {
    public static List plistToHashMap(Context context, String keyPath) {

        List dlist=new ArrayList();


        try {

            //从输入流中获取数据

            InputStream inputStream = context.getAssets().open(keyPath);
            NSDictionary rootDict;
            try {
                // The cast requires the root to be a dictionary. Any other root, and likewise a
                // non-array value or a missing field below it, throws an unchecked exception that
                // these catches don't handle; CountryUtil.getCountry then absorbs it and returns
                // its empty list.
                rootDict = (NSDictionary) PropertyListParser.parse(inputStream);
            } finally {
                inputStream.close();
            }

            HashMap map=rootDict.getHashMap();

            // Entries are added in the HashMap's iteration order, so each key's countries stay
            // together, but the keys come in no guaranteed order.
            for (Object key : map.keySet()) {
                NSObject dataobj=(NSObject)map.get(key);
                NSArray arr=(NSArray) dataobj;
                NSObject[] objs=arr.getArray();


                for(int i=0;i<objs.length;i++){
                    NSDictionary data1=(NSDictionary)objs[i];

                    // toJavaObject().toString() also turns numeric plist values into strings, so
                    // an integer phone code becomes its decimal text.
                    String countryname=data1.objectForKey("countryName").toJavaObject().toString();
                    String phonecode=data1.objectForKey("phoneCode").toJavaObject().toString();
                    String countrycode=data1.objectForKey("countryCode").toJavaObject().toString();
                    CountryInfo countryInfo = new CountryInfo();
                    countryInfo.setCountryCode(countrycode);
                    countryInfo.setCountryName(countryname);
                    countryInfo.setPhoneCode(phonecode);
                    countryInfo.setFirstLetter(key.toString());
                    dlist.add(countryInfo);

                }

            }

        } catch (IOException e) {

            e.printStackTrace();

        } catch (ParserConfigurationException e) {

            e.printStackTrace();

        } catch (SAXException e) {

            e.printStackTrace();

        } catch (ParseException e) {

            e.printStackTrace();

        } catch (PropertyListFormatException e) {

            e.printStackTrace();

        }

        return dlist;


    }
}
