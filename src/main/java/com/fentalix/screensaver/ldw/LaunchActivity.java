/*
 * Runs the launch screen: onCreate shows a loading dialog, starts ad-engine initialisation and
 * counts a launch, parses the settings XML, runs DataConversion, then builds a toolbar popup and
 * four menu entries added to layout containers. The entries toggle the screensaver, toggle the
 * shortcut depending on the engine's traffic-exchange status, open the toolbar, and open a help
 * popup. The loading dialog is dismissed only when the engine reports that initialisation is over,
 * and the Back key is intercepted to show a quit dialog. DataConversion runs again on pause and
 * whenever the toolbar reports it was destroyed.
 */
package com.fentalix.screensaver.ldw;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.interfaces.OnToolbarDestroiedListener;
import com.fentalix.screensaver.tool.DataConversion;
import com.fentalix.screensaver.tool.ScreenSaverStatusManager;
import com.fentalix.screensaver.tool.ShortcutStatusManager;
import com.fentalix.screensaver.view.Background;
import com.fentalix.screensaver.view.HelpPopupView;
import com.fentalix.tool.CreatDialog;
import com.fentalix.tool.Utils;
import com.fentalix.wapsad.TrafficExchangeStatus;
import com.fentalix.wapsad.WapsAdEngine;
import com.fentalix.wapsad.WapsAdParamsEngineInitOverNotifier;
import com.tools.GetOrSetSettingXml;
import com.view.TextOverImageLayout;
import com.view.ToolbarMainLayout;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as its own listener for three callbacks: end of ad-engine initialisation, points updates,
 * and toolbar destruction.
 */
public class LaunchActivity extends Activity implements
		WapsAdParamsEngineInitOverNotifier, WapsAdEngine.UpdatePointsCallback,OnToolbarDestroiedListener
{
    private WapsAdEngine mWapsAdEngine;
    private ToolbarMainLayout mToolbar;	//工具栏
    private Context mContext;
    private DataConversion dataConversion;
    private CreatDialog mProgressDialog;
    /**
     * Kept as fields because their click handlers look up their text views again at click time.
     */
    private TextOverImageLayout mTextOverImageLayout1;
    private TextOverImageLayout mTextOverImageLayout2;
    /**
     * Screen size in pixels, used only to size the toolbar.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.launch_view);
        mContext = this;
        //进度条[正在载入]
        mProgressDialog = new CreatDialog(mContext);
        // The dialog stays up until onWapsAdParamsEngineInitOver cancels it, so a slow or silent
        // engine leaves it showing.
        mProgressDialog.CreatProcessDialog(getString(R.string.launching));
        // The activity is passed twice, once as the init-over notifier and once as the points
        // callback.
        mWapsAdEngine = new WapsAdEngine(mContext, this, this);
        mWapsAdEngine.initWapsAdParamsEngine();
        //增加启动次数
        mWapsAdEngine.addLaunchTimes();
        //解析XML
        GetOrSetSettingXml mGetOrSetSettingXml = new GetOrSetSettingXml(
            LaunchActivity.this);
        // Each parse failure is only printed; startup carries on with whatever the parser had
        // already read.
        try
        {
            mGetOrSetSettingXml.getData();
        }
        catch (NumberFormatException e1)
        {
            e1.printStackTrace();
        }
        catch (XmlPullParserException e1)
        {
            e1.printStackTrace();
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        // Runs after the XML parse, and runs again in onPause and OnToolbarDestroied.
        dataConversion = new DataConversion(this);
        dataConversion.dataCon();
        //获取屏幕宽，高
        mScreenWidth = Utils.getScreenWidth(mContext);
        mScreenHeight = Utils.getScreenHeight(mContext);
        //工具栏
        mToolbar = new ToolbarMainLayout(
            this,
            null,
            this,
            ToolbarMainLayout.ToolbarShowState.EHaveSubLayout,
            0,
            5,
            mScreenWidth / 24,
            mScreenWidth,
            mScreenHeight / 6,
            mScreenWidth / 4,
            "menu_toolbar_bg.png");
        mToolbar.setAnimationStyle(android.R.style.Animation_Translucent);
        LinearLayout dScreenSave = (LinearLayout) findViewById(R.id.setting_and_use_screensaver);
        mTextOverImageLayout1 = new TextOverImageLayout(
            LaunchActivity.this,
            R.drawable.right_menu_no_use,
            R.drawable.right_menu_use,
            R.string.use_screensaver_id,
            R.string.use_screensaver,
            0);
        mTextOverImageLayout1.setId(R.string.use_screensaver_layout_id);
        // Each entry's label is the child with id 0, found inside its own layout, so repeated ids
        // across entries do not clash.
        TextView textView1 = (TextView) mTextOverImageLayout1.findViewById(0);
        //检查屏保是否在运行
        if (ScreenSaverStatusManager.getScreenSaverStatus(mContext))
        {
            textView1.setText(R.string.close_screensaver);
        }
        else
        {
            textView1.setText(R.string.use_screensaver);
        }
        textView1.setTextColor(Color.BLACK);
        mTextOverImageLayout1.setClickable(true);
        mTextOverImageLayout1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TextView mTextView = (TextView) mTextOverImageLayout1
                    .findViewById(0);
                // The status is read again on each click rather than cached, so the label follows
                // the real state even if it changed elsewhere.
                if (ScreenSaverStatusManager.getScreenSaverStatus(mContext))
                {//运行中则停止
                    ScreenSaverStatusManager.stopScreenSaver(mContext);
                    mTextView.setText(R.string.use_screensaver);
                }
                else
                {
                    ScreenSaverStatusManager.startScreenSaver(mContext);
                    mTextView.setText(R.string.close_screensaver);
                }
            }
        });
        dScreenSave.addView(mTextOverImageLayout1);
        
        LinearLayout dShortcut = (LinearLayout) findViewById(R.id.setting_and_open_shortcut);
        mTextOverImageLayout2 = new TextOverImageLayout(
            LaunchActivity.this,
            R.drawable.right_menu_no_use,
            R.drawable.right_menu_use,
            R.string.open_shortcut_id,
            R.string.open_shortcut,
            0);
        mTextOverImageLayout2.setId(R.string.open_shortcut_layout_id);
        TextView textView2 = (TextView) mTextOverImageLayout2.findViewById(0);
        //查看捷径的打开状态
        if (ShortcutStatusManager.getShortcutStatus(mContext))
        {
            textView2.setText(R.string.close_shortcut);
        }
        else
        {
            textView2.setText(R.string.open_shortcut);
        }
        textView2.setTextColor(Color.BLACK);
        //增加点击事件 打开屏保的捷径
        mTextOverImageLayout2.setClickable(true);
        mTextOverImageLayout2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //交易状态
                TrafficExchangeStatus mTrafficExchangeStatus = mWapsAdEngine
                    .getTrafficExchangeStatus();
                //未开启、点数足够、未达到启动次数限制、获取交易状态失败
                if (TrafficExchangeStatus.ETrafficExchangeNotOpen == mTrafficExchangeStatus
                    || TrafficExchangeStatus.EPointCountEnough == mTrafficExchangeStatus
                    || TrafficExchangeStatus.EHaveNotReachLaunchTimeLimit == mTrafficExchangeStatus
                    || TrafficExchangeStatus.EGetTrafficExchangeFailed == mTrafficExchangeStatus)
                {
                    TextView mTextView = (TextView) mTextOverImageLayout2
                        .findViewById(0);
                    if (ShortcutStatusManager.getShortcutStatus(mContext))
                    {
                        ShortcutStatusManager.closeShortcut(mContext);
                        mTextView.setText(R.string.open_shortcut);
                    }
                    else
                    {
                        ShortcutStatusManager.openShortcut(mContext);
                        mTextView.setText(R.string.close_shortcut);
                    }
                }//点数不足，给出相关提示
                else if (TrafficExchangeStatus.EPointCountNotEnough == mTrafficExchangeStatus)
                {
                    // With too few points, shows the no-right dialog built from the prefix and
                    // postfix strings and leaves the shortcut state unchanged.
                    mWapsAdEngine.creatDialog(WapsAdEngine.DialogType.ENoUseRight, mContext
                        .getResources().getString(R.string.waps_ad_prefix),
                        mContext.getResources().getString(
                            R.string.waps_ad_postfix));
                }//获取点数失败
                else if (TrafficExchangeStatus.ENeverGotPointCount == mTrafficExchangeStatus
                    || TrafficExchangeStatus.EGetPointCountFailed == mTrafficExchangeStatus)
                {
                    // When points were never fetched or the fetch failed, shows the failure dialog
                    // and asks for points again, so a later click may succeed.
                    mWapsAdEngine.creatDialog(WapsAdEngine.DialogType.EGetPointsFailed,
                        "",
                        "");
                    mWapsAdEngine.getPoints(LaunchActivity.this);
                }
            }
        });
        dShortcut.addView(mTextOverImageLayout2);
        
        LinearLayout dtoolSet = (LinearLayout) findViewById(R.id.setting_and_setting);
        //设置点击事件，点击弹出工具栏
        TextOverImageLayout mTextOverImageLayout3 = new TextOverImageLayout(
            LaunchActivity.this,
            R.drawable.right_menu_no_use,
            R.drawable.right_menu_use,
            R.string.setting_id,
            R.string.setting,
            0);
        mTextOverImageLayout3.setId(R.string.setting_layout_id);
        TextView textView3 = (TextView) mTextOverImageLayout3.findViewById(0);
        textView3.setTextColor(Color.BLACK);
        mTextOverImageLayout3.setClickable(true);
        mTextOverImageLayout3.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The y offset is minus the main layout's height, e.g. -1000 for a 1000-pixel
                // layout, shifting the popup up by that height from the anchor.
                View parentView = findViewById(R.id.MainLayout);
                mToolbar.showAsDropDown(
                    parentView,
                    0,
                    0 - parentView.getHeight());
            }
        });
        dtoolSet.addView(mTextOverImageLayout3);
        //使用说明
        LinearLayout dtoolTexts = (LinearLayout) findViewById(R.id.setting_and_use_note);
        TextOverImageLayout mTextOverImageLayout4 = new TextOverImageLayout(
            LaunchActivity.this,
            R.drawable.right_menu_no_use,
            R.drawable.right_menu_use,
            R.string.use_note_id,
            R.string.use_note,
            0);
        mTextOverImageLayout4.setId(R.string.use_note_layout_id);
        TextView textView4 = (TextView) mTextOverImageLayout4.findViewById(0);
        textView4.setTextColor(Color.BLACK);
        mTextOverImageLayout4.setClickable(true);
        mTextOverImageLayout4.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                View parentView = findViewById(R.id.MainLayout);
                // A new help popup is built on every click.
                HelpPopupView helpView = new HelpPopupView(mContext);
                helpView.showAsDropDown(
                    parentView,
                    0,
                    0 - parentView.getHeight());
            }
        });
        dtoolTexts.addView(mTextOverImageLayout4);
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // Builds a new converter each time instead of reusing the field's instance.
        dataConversion = new DataConversion(this);
        dataConversion.dataCon();
    }
    
    @Override
    protected void onResume()
    {
        // Requests points on every resume; results come back through getUpdatePoints or
        // getUpdatePointsFailed.
        mWapsAdEngine.getPoints(this);
        super.onResume();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
    	//点击退出按下是否显示更多功能
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // A main switcher of 0 gives a plain yes/no dialog; any other value turns the negative
            // button into "more", which calls showMore instead of just closing.
            if (mWapsAdEngine.getMainSwitcher() == 0)
            {
                // The dialog object is not stored; its overridden button handlers do all the work.
                new CreatDialog(
                    this,
                    getText(R.string.quit_dialog_title).toString(),
                    getText(R.string.quit_dialog_message).toString(),
                    getText(R.string.utils_yes).toString(),
                    getText(R.string.utils_no).toString())
                {
                    @Override
                    public void positiveButtonOnClick()
                    {
                        super.positiveButtonOnClick();
                        quit();
                    }
                };
            }
            else
            {
                new CreatDialog(
                    this,
                    getText(R.string.quit_dialog_title).toString(),
                    getText(R.string.quit_dialog_message).toString(),
                    getText(R.string.utils_yes).toString(),
                    getText(R.string.more_screensaver).toString())
                {
                    @Override
                    public void positiveButtonOnClick()
                    {
                        super.positiveButtonOnClick();
                        quit();
                    }
                    
                    @Override
                    public void nagetiveButtonOnClick()
                    {
                        super.nagetiveButtonOnClick();
                        mWapsAdEngine.showMore();
                    }
                };
            }
            // Back is consumed, so the activity closes only through the positive button calling
            // quit.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void quit()
    {
        // Order on exit: request the push ad, shut down the engine through its finalize method,
        // then finish.
        mWapsAdEngine.getPushAd();
        mWapsAdEngine.finalize();
        doQuit();
    }
    
    private void doQuit()
    {
        finish();
    }
    
    @Override
    public void onWapsAdParamsEngineInitOver()
    {
        // When initialisation ends, fetch points, show the banner in AdLinearLayout, and only then
        // dismiss the loading dialog.
        mWapsAdEngine.getPoints(this);
        mWapsAdEngine.showBinnerAd(this, R.id.AdLinearLayout, 10);
        mProgressDialog.CancelProcessDialog();
    }

    /**
     * Both points callbacks are empty; the shortcut handler reads the status from the engine at
     * click time instead.
     */
    @Override
    public void getUpdatePoints()
    {
    	/* 成功获取增加的积分回调 */
    }
    
    @Override
    public void getUpdatePointsFailed()
    {
    	/* 获取增加积分失败回调 */
    }
    
	@Override
	public void OnToolbarDestroied(int state) {
		dataConversion = new DataConversion(this);
        dataConversion.dataCon();
        //更新背景显示
		Background mBackground=(Background) findViewById(R.id.launch_view_background);
		mBackground.updateConfigs();
	}
}
