/*
 * Static string helpers: removal, replacement and insertion built on StringBuffer, conversion
 * between strings and InputStreams, and a name ordering used for sorting. That ordering puts
 * ASCII-initial strings before the rest and compares Chinese text by its GB2312 bytes.
 */
package com.fentalix.tool;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class StringUtils {
    
    /**
     * 功能：删除字符串中的指定字符串
     * 
     * @param targetString
     *            目标字符串
     * @param deleteString
     *            需要删除的字符串
     * @return 返回完成删除操作的字符串
     * */
    
    public static String delete(String targetString, String deleteString) {
        
        StringBuffer tempBuf = new StringBuffer(targetString);
        
        // Only the first occurrence is removed, so "abab" minus "ab" gives "ab".
        int positon = tempBuf.indexOf(deleteString);
        
        if (positon >= 0) {
            tempBuf.delete(positon, deleteString.length() + positon);
        }
        
        String resultString = tempBuf.toString(); // 将StringBuffer对象转化为String对象
        
        return resultString;
    }
    
    /**
     * 功能：删除字符串中的指定位置、指定长度的字符串
     * 
     * @param targetString
     *            目标字符串
     * @param startPos
     *            删除起始位置
     * @param length
     *            删除长度
     * @return 返回完成删除操作的字符串
     * */
    public static String delete(String targetString, int startPos, int length) {
        StringBuffer tempBuf = new StringBuffer(targetString);
        
        // StringBuffer.delete clips an end past the length, but a negative or too large startPos
        // throws StringIndexOutOfBoundsException.
        tempBuf.delete(startPos, startPos + length);
        
        String resultString = tempBuf.toString(); // 将StringBuffer对象转化为String对象
        
        return resultString;
    }
    
    /**
     * 功能：将字符串中第一次出现的子串替换成新内容
     * 
     * @param targetString
     *            目标字符串
     * @param originalString
     *            需要替换的子串
     * @param newString
     *            字符串新内容
     * @return 返回完成改变操作的字符串
     */
    public static String change(String targetString, String originalString, String newString) {
        StringBuffer tempBuf = new StringBuffer(targetString);
        
        int positon = tempBuf.indexOf(originalString); // positon找到子串的位置
        
        // If the substring is absent, the original string is returned unchanged.
        String resultString = targetString;
        if (positon >= 0) {
            tempBuf.delete(positon, originalString.length() + positon);
            
            tempBuf.insert(positon, newString);
            
            resultString = tempBuf.toString(); // 将StringBuffer对象转化为String对象
        }
        return resultString;
    }
    
    /**
     * 功能：在字符串的指定位置插入另一字符串
     * 
     * @param pos
     *            插入字符的指定位置
     * @param targetString
     *            字符串原内容
     * @param newString
     *            字符串新内容
     * @return 返回完成插入操作的字符串
     * */
    public static String insert(int pos, String targetString, String newString) {
        StringBuffer tempBuf = new StringBuffer(targetString);
        
        // pos must be between 0 and the string length, or insert throws.
        tempBuf.insert(pos, newString);
        
        return tempBuf.toString(); // 将StringBuffer对象转化为String对象
    }
    
    /**
     * Returns the characters from startPos up to but not including endPos, as String.substring
     * does.
     */
    public static String get(String targetString, int startPos, int endPos) {
        String tempStr = targetString.substring(startPos, endPos);
        return tempStr;
    }
    
    public static InputStream changeStringToInputStream(String str) {
        // getBytes with no charset uses the platform default, so whoever reads the stream must
        // decode with the same one.
        ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
        return stream;
    }
    
    public static String changeInputStreamToString(InputStream is) {
        String result = null;
        BufferedReader in = new BufferedReader(new InputStreamReader(is));
        StringBuffer buffer = new StringBuffer();
        String line = "";
        try {
            // readLine drops line terminators, so lines are joined with no separator: "a\nb"
            // becomes "ab". On an IOException the method returns null.
            while ((line = in.readLine()) != null) {
                buffer.append(line);
            }
            result = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * 功能：采用拼音顺序重新排序
     * 
     * @param list
     *            需要排序的字符串列表
     * @return 返回采用拼音顺序排序之后的字符串列表
     */
    public static List<String> sortStringsAccordPY(List<String> list) {
        // The same exchange sort as SortAllAppsInfoTask.sortApps, applied to names alone and done
        // in place.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (compareAccordPY(list.get(i), list.get(j)) > 0) {
                    String strTemp = list.get(j);
                    list.set(j, list.get(i));
                    list.set(i, strTemp);
                }
            }
        }
        return list;
    }
    
    /**
     * Only the first characters decide the case. If exactly one of them is above 127, that string
     * comes after, so "zoo" sorts before any Chinese name. If both are 127 or below,
     * String.compareTo is used, so uppercase sorts first: "Zoo" < "apple" since 90 < 97. Otherwise
     * both strings are encoded as GB2312 and their bytes are compared one by one as ISO-8859-1
     * chars. An empty string throws at charAt(0).
     */
    public static int compareAccordPY(String o1, String o2) {
        
        int i = 0;
        int asc1 = o1.charAt(0);
        int asc2 = o2.charAt(0);
        if (asc1 > 127 && asc2 <= 127) { // 如果String1不是英文字符串而string2是英文字符串
            i = 1;
        } else if (asc1 <= 127 && asc2 > 127) // 如果String1是英文字符串而string2不是英文字符串
        {
            i = -1;
        } else if (asc1 <= 127 && asc2 <= 127) { // 如果都是英文字符串则用String的默认方法比较
            i = o1.compareTo(o2);
        } else {
            try {
                String s1 = new String(o1.toString().getBytes("GB2312"), "ISO-8859-1");
                String s2 = new String(o2.toString().getBytes("GB2312"), "ISO-8859-1");
                i = s1.compareTo(s2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return i;
    }
    
}
