/*
 * Static helpers for screen size, formatted current time, phone and network state, running-service
 * lookup, point-in-rect tests and loading asset fonts. Each method queries the system service or
 * Calendar it needs on every call, and the class keeps no state.
 */
package com.fentalix.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

public class Utils {
    
    public enum TimeFormat{
        EHourMinute,
        EMonthDateWeek,
    }
    
    /**
     * getWidth and getHeight give the default display's size in pixels. The Activity and Context
     * overloads reach the same display by different routes.
     */
    public static int getScreenHeight(Activity activity){
        int  height = activity.getWindowManager().getDefaultDisplay().getHeight();
        return height;
    }
    public static int getScreenWidth(Activity activity){
        int  width = activity.getWindowManager().getDefaultDisplay().getWidth();
        return width;
    }
    
    public static int getScreenHeight(Context context){
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        int height = display.getHeight();
        return height;
    }
    
    public static int getScreenWidth(Context context){
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        int width = display.getWidth();
        return width;
    }
    
    /**
     * Reads the clock once into c, so all fields come from the same instant. EHourMinute gives
     * 24-hour time with zero padding, so 9:05 becomes "09 : 05". EMonthDateWeek gives month/day
     * and a short weekday, such as "03/07  Tue" with two spaces.
     */
    public static String getCurrentTime(TimeFormat arg){
        String timeString = null;
        Calendar c = Calendar.getInstance();
        switch (arg) {
            case EHourMinute:
                String hour = Integer.toString(c.get(Calendar.HOUR_OF_DAY));
                if (hour.length() == 1)
                {
                   hour = "0" + hour;
                }
                String minute = Integer.toString(c.get(Calendar.MINUTE));
                if (minute.length() == 1)
                {
                    minute = "0" + minute;
                }
                timeString = hour + " : " +minute;
                break;
            case EMonthDateWeek:
                // Calendar.MONTH counts from 0, so 1 is added: March is 2 in Calendar and prints
                // as "03".
                String month = Integer.toString( c.get(Calendar.MONTH) + 1);
                if (month.length() == 1)
                {
                    month = "0" + month;
                }
                
                String day = Integer.toString( c.get(Calendar.DAY_OF_MONTH));
                if (day.length() == 1)
                {
                    day = "0" + day;
                }
                
                String week = "";
                switch (c.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        week = "Sun";
                        break;
                    case Calendar.MONDAY:
                        week = "Mon";
                        break;
                    case Calendar.TUESDAY:
                        week = "Tue";
                        break;
                    case Calendar.WEDNESDAY:
                        week = "Wed";
                        break;
                    case Calendar.THURSDAY:
                        week = "Thu";
                        break;
                    case Calendar.FRIDAY:
                        week = "Fri";
                        break;
                    case Calendar.SATURDAY:
                        week = "Sat";
                        break;
                    default:
                        break;
                }
                timeString = month + "/" + day + "  " + week;
                break;
            default:
                break;

        }
        return timeString;
    }
    /**
     * Integer form of the hour-minute case: 0 gives the same "HH : MM" string, and any other value
     * returns null.
     */
    public static String getCurrentTime(int arg){
        String timeString = null;
        Calendar c = Calendar.getInstance();
        switch (arg) {
            case 0:
                String hour = Integer.toString(c.get(Calendar.HOUR_OF_DAY));
                if (hour.length() == 1)
                {
                   hour = "0" + hour;
                }
                String minute = Integer.toString(c.get(Calendar.MINUTE));
                if (minute.length() == 1)
                {
                    minute = "0" + minute;
                }
                timeString = hour + " : " +minute;
                break;
            default:
                break;

        }
        return timeString;
    }
    
    public static String getPhoneIMEI(Context context){
        //获取手机的IMEI 可以唯一标示手机设备 
        TelephonyManager telephonyManager= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId needs the READ_PHONE_STATE permission and can return null.
        String imei = telephonyManager.getDeviceId();
        return imei;
    }
    
    public static String getPhoneSIMNumber(Context context){
        TelephonyManager telephonyManager= (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simSerialNum = telephonyManager.getSimSerialNumber();
        return simSerialNum;
    }
    
    public static boolean isNetWorkExist(Context context){
        
        ConnectivityManager cwjManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE); 
        // A non-null active network means one is selected; it does not check that the network is
        // connected.
        if (cwjManager.getActiveNetworkInfo() != null) 
        { 
            return true;
        }else {
            return false;
        }

    }
    
    public static boolean isServiceRunning(Context context, String name){
        
        boolean isRunning = false;
        
        ActivityManager activityManager = (ActivityManager)context.getSystemService(context.ACTIVITY_SERVICE);
        
        // A service outside the returned list reads as not running. name must be the full class
        // name, since it is matched against getClassName.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(30);  //最多返回30个正在运行的服务信息
        
        if (serviceList.size() > 0)
        {
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(name))
                {
                    isRunning = true;
                    break;
                }
            }
        }else {
            isRunning = false;
        }
        return isRunning;
    }
    
    public static boolean isInRect(Rect rect, int x, int y){
        // The strict comparisons make the edges count as outside: with Rect(0,0,100,50), the
        // points (0,10) and (100,10) give false and (1,10) gives true.
        if (x > rect.left && x < rect.right && y < rect.bottom && y > rect.top)
        {
            return true;
        }
        else {
            return false;
        }
    }
    
    /**
     * Each call loads the typeface from the assets again and also turns on fake bold.
     */
    public static void setFonts(TextView textView, Context context, String fontFileName){
        AssetManager mgr = context.getAssets();//得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, fontFileName);//根据路径得到Typeface
        
        if (tf != null)
        {
            textView.setTypeface(tf);//设置字体
            textView.getPaint().setFakeBoldText(true);
        }
    }
    
    /**
     * Same as the TextView form, but applied to a Paint.
     */
    public static void setFonts(Paint paint, Context context, String fontFileName){
        AssetManager mgr = context.getAssets();//得到AssetManager
        Typeface tf = Typeface.createFromAsset(mgr, fontFileName);//根据路径得到Typeface
        
        if (tf != null)
        {
            paint.setTypeface(tf);//设置字体
            paint.setFakeBoldText(true);
        }
    }
}
