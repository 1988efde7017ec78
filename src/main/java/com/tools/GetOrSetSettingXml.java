/*
 * Loads the settings menu model into Cache.mainSettingData and saves it in the app's private
 * SharedPreferences file SETTINGDATAS. On the first load, getData parses the XML asset and
 * flattens it into fourteen delimited strings, which it saves with OPENFIRST cleared. Once that
 * flag is false, getData rebuilds the main items and their sub items from those strings instead.
 * Each main-level key holds one "&value" token per item in list order, while each sub-level key
 * holds "&mainPosition#subId#value" tokens that point back into the main list. updateData rewrites
 * the same keys from an edited list, except the value lists, and replaces the cached model.
 */
package com.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;

import com.data.Cache;
import com.data.MainSettingData;
import com.data.SubSettingData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取/更新设置界面的配置文件
 */
public class GetOrSetSettingXml {

	/**
	 * Used both to open the SETTINGDATAS preferences and to reach the assets that hold the default
	 * menu XML.
	 */
	private Context mContext; // 上下文信息

	/**
	 * The context is kept for the object's lifetime, and getData and updateData reach preferences
	 * and assets through it on every call.
	 */
	public GetOrSetSettingXml(Context context) {
		this.mContext = context;
	}

	/**
	 * 获取设置数据。 首先看数据是否是第一次打开，如果是第一次打开，则读取assets文件夹下面的数据， 如果不是第一次打开，则读取sharepreferences保存的数据。
	 * 
	 * @throws XmlPullParserException
	 * @throws IOException
	 * @throws NumberFormatException
	 */
	public void getData() throws NumberFormatException, IOException,
			XmlPullParserException {

		// Asset name, read only on the first-load path.
		String filename = "AdapterModultSetting.xml"; // 设置ConfigXml
		// Current main item, current sub item and their lists while the XML is parsed; in the
		// saved-data path only the main list is used, and the sub lists are built per main
		// position.
		MainSettingData _MainSettingData = null;
		SubSettingData _SubSettingData = null;
		List<MainSettingData> _MainSettingDataList = null;
		List<SubSettingData> _SubSettingDataList = null;
		// getData and updateData share this file and its key names, so a key renamed in one must
		// be renamed in the other.
		SharedPreferences settings = mContext.getSharedPreferences(
				"SETTINGDATAS", Context.MODE_PRIVATE);
		// Each string starts empty so the save loops can append "&token" pieces to it; in the
		// saved-data path they are replaced by the stored values.
		String mainId = "";
		String mainTitle = "";
		String mainIcon = "";
		String mainState = "";
		String x = "";
		String y = "";
		String subId = "";
		String subType = "";
		String subTitle = "";
		String subState = "";
		String subValue = "";
		String subValuePrefix = "";
		String subValuepostfix = "";
		String subValueList = "";
		boolean isFirst;
		// The flag defaults to true when the key is absent, and is cleared only in the same commit
		// that saves the strings parsed from the asset, so the asset is read until a load completes.
		isFirst = settings.getBoolean("OPENFIRST", true);
		// Saved-data path. Every key is read with a null default and then measured and split at
		// once, so all fourteen must exist whenever the flag is false.
		if (isFirst == false) {
			// 非第一次打开，解析保存的数据
			Cache.firstStart = 0;
			mainId = settings.getString("SETTINGMAINID", null);
			mainTitle = settings.getString("SETTINGTITLE", null);
			mainIcon = settings.getString("SETTINGICON", null);
			mainState = settings.getString("SETTINGMAINSTATE", null);
			x = settings.getString("SETTINGMAINX", null);
			y = settings.getString("SETTINGMAINY", null);
			subId = settings.getString("SETTINGSUBID", null);
			subType = settings.getString("SETTINGSUBTYPE", null);
			subTitle = settings.getString("SETTINGSUBTITLE", null);
			subState = settings.getString("SETTINGSUBSTATE", null);
			subValue = settings.getString("SETTINGSUBVALUE", null);
			subValuePrefix = settings.getString("SETTINGVALUEPREFIX", null);
			subValuepostfix = settings.getString("SETTINGVALUEPOSTFIX", null);
			subValueList = settings.getString("SETTINGVALUELIST", null);
			int contentNum = 0;
			int i;
			for (i = 0; i < mainId.length(); i++) {
				if (mainId.substring(i, i + 1) != null
						&& mainId.substring(i, i + 1).equals("&")) {
					contentNum++;
				}
			}

			// 解析主菜单数据，各项以"&"分隔
			_MainSettingDataList = new ArrayList<>();
			// Each pass takes one token from each of the six main strings in lockstep, so they
			// must hold as many "&"-prefixed tokens as mainId does; the loop stops when mainId is
			// used up.
			while (mainId.length() > 0) {
				i = 0;
				MainSettingData mainData = new MainSettingData();
				// Drops the leading "&" so that the indexOf calls below find the separator after
				// the current token rather than the one in front of it.
				if (mainId.subSequence(i, i + 1) != null
						&& mainId.subSequence(i, i + 1).equals("&")) {
					mainId = mainId.substring(i + 1);
				}
				if (mainTitle.subSequence(i, i + 1) != null
						&& mainTitle.subSequence(i, i + 1).equals("&")) {
					mainTitle = mainTitle.substring(i + 1);
				}
				if (mainIcon.subSequence(i, i + 1) != null
						&& mainIcon.subSequence(i, i + 1).equals("&")) {
					mainIcon = mainIcon.substring(i + 1);
				}
				if (mainState.subSequence(i, i + 1) != null
						&& mainState.subSequence(i, i + 1).equals("&")) {
					mainState = mainState.substring(i + 1);
				}
				if (x.subSequence(i, i + 1) != null
						&& x.subSequence(i, i + 1).equals("&")) {
					x = x.substring(i + 1);
				}
				if (y.subSequence(i, i + 1) != null
						&& y.subSequence(i, i + 1).equals("&")) {
					y = y.substring(i + 1);
				}
				// The next "&" marks the end of this item's token; -1 means this is the last one.
				int idIndex = mainId.indexOf("&");
				int titleIndex = mainTitle.indexOf("&");
				int iconIndex = mainIcon.indexOf("&");
				int stateIndex = mainState.indexOf("&");
				int xIndex = x.indexOf("&");
				int yIndex = y.indexOf("&");
				// For the last token, take the rest and empty the string; otherwise the remainder
				// keeps its leading "&", which the next pass strips. For mainId "&3&7": the strip
				// gives "3&7", idIndex is 1, the id is 3 and "&7" remains; the next pass gives
				// "7", idIndex is -1, the id is 7 and "" remains.
				if (idIndex < 0) {
					mainData.setId(Integer.parseInt(mainId.substring(0)));
					mainId = "";
				} else {
					mainData.setId(Integer.parseInt(mainId.substring(0, idIndex)));
					mainId = mainId.substring(idIndex);
				}
				// Titles and icons are cut at the next "&", so a stored title containing "&" would
				// be split across two items.
				if (titleIndex < 0) {
					mainData.setTitle(mainTitle.substring(0));
					mainTitle = "";
				} else {
					mainData.setTitle(mainTitle.substring(0, titleIndex));
					mainTitle = mainTitle.substring(titleIndex);
				}
				if (iconIndex < 0) {
					mainData.setIcon(mainIcon.substring(0));
					mainIcon = "";
				} else {
					mainData.setIcon(mainIcon.substring(0, iconIndex));
					mainIcon = mainIcon.substring(iconIndex);
				}
				if (stateIndex < 0) {
					// Only the token "1" means on; "0" or anything else means off, matching how
					// the save loops encode the boolean.
					if (mainState.substring(0).equals("1")) {
						mainData.setState(true);
					} else {
						mainData.setState(false);
					}
					mainState = "";
				} else {
					if (mainState.substring(0, stateIndex).equals("1")) {
						mainData.setState(true);
					} else {
						mainData.setState(false);
					}
					mainState = mainState.substring(stateIndex);
				}
				if (xIndex < 0) {
					mainData.setX(Integer.parseInt(x.substring(0)));
					x = "";
				} else {
					mainData.setX(Integer.parseInt(x.substring(0, xIndex)));
					x = x.substring(xIndex);
				}
				if (yIndex < 0) {
					mainData.setY(Integer.parseInt(y.substring(0)));
					y = "";
				} else {
					mainData.setY(Integer.parseInt(y.substring(0, yIndex)));
					y = y.substring(yIndex);
				}
				_MainSettingDataList.add(mainData);
			}

			// 解析子菜单ID，格式为"&主序号#子ID#"
			int flag = -1;
			// Entries look like "&0#2#": main position, then sub ID, each closed by "#". Each
			// entry must begin with "&", because only that branch consumes characters.
			while (subId.length() > 0) {
				i = 0;
				SubSettingData subData = new SubSettingData();
				if (subId.subSequence(i, i + 1) != null
						&& subId.subSequence(i, i + 1).equals("&")) {
					subId = subId.substring(i + 1);
					int endIndex = subId.indexOf("#");
					// The first number is the item's position in the main list as the save loops
					// wrote it, not the main item's own id.
					int mainIndex = Integer.parseInt(subId.substring(0, endIndex));
					subId = subId.substring(endIndex + 1);
					endIndex = subId.indexOf("#");
					int subIndex = Integer.parseInt(subId.substring(0, endIndex));
					subId = subId.substring(endIndex + 1);
					// A new list starts whenever the main position changes, so all entries for one
					// main item must be contiguous, as the save loops write them. If a position
					// reappeared after another one, its earlier list would be replaced.
					if (flag != mainIndex) {
						_SubSettingDataList = new ArrayList<>();
						flag = mainIndex;
					}
					subData.setId(subIndex);
					_SubSettingDataList.add(subData);
					// The same list object is reassigned on every entry of a group, so later
					// additions show up in the main item without another call.
					_MainSettingDataList.get(mainIndex).setSubSettingDatas(
							_SubSettingDataList);
				}
			}

			// 以下各项格式为"&主序号#子ID#值"
			while (subType.length() > 0) {
				i = 0;
				if (subType.subSequence(i, i + 1) != null
						&& subType.subSequence(i, i + 1).equals("&")) {
					subType = subType.substring(i + 1);
					// Same entry shape as the sub IDs, with a value after the second "#": "&1#0#3"
					// sets type 3 on sub item 0 of main position 1. The value runs to the next "&"
					// or to the end of the string.
					int endIndex = subType.indexOf("#");
					int mainIndex = Integer.parseInt(subType.substring(0, endIndex));
					subType = subType.substring(endIndex + 1);
					endIndex = subType.indexOf("#");
					int subIndex = Integer.parseInt(subType.substring(0, endIndex));
					subType = subType.substring(endIndex + 1);
					endIndex = subType.indexOf("&");
					String value;
					if (endIndex >= 0) {
						value = subType.substring(0, endIndex);
						subType = subType.substring(endIndex);
					} else {
						value = subType.substring(0);
						subType = "";
					}
					// The saved sub ID is used as a list index, so it reaches the intended item
					// only when the IDs within each main item run 0, 1, 2 in list order; otherwise
					// the lookup lands on another position or falls out of range.
					_MainSettingDataList.get(mainIndex).getSubSettingDatas()
							.get(subIndex).setType(Integer.parseInt(value));
				}
			}
			// A title may contain "#", since only the first two are read as separators, but it may
			// not contain "&".
			while (subTitle.length() > 0) {
				i = 0;
				if (subTitle.subSequence(i, i + 1) != null
						&& subTitle.subSequence(i, i + 1).equals("&")) {
					subTitle = subTitle.substring(i + 1);
					int endIndex = subTitle.indexOf("#");
					int mainIndex = Integer.parseInt(subTitle.substring(0, endIndex));
					subTitle = subTitle.substring(endIndex + 1);
					endIndex = subTitle.indexOf("#");
					int subIndex = Integer.parseInt(subTitle.substring(0, endIndex));
					subTitle = subTitle.substring(endIndex + 1);
					endIndex = subTitle.indexOf("&");
					String value;
					if (endIndex >= 0) {
						value = subTitle.substring(0, endIndex);
						subTitle = subTitle.substring(endIndex);
					} else {
						value = subTitle.substring(0);
						subTitle = "";
					}
					_MainSettingDataList.get(mainIndex).getSubSettingDatas()
							.get(subIndex).setSubTitle(value);
				}
			}
			// The sub state stays a string, unlike the main state, which becomes a boolean.
			while (subState.length() > 0) {
				i = 0;
				if (subState.subSequence(i, i + 1) != null
						&& subState.subSequence(i, i + 1).equals("&")) {
					subState = subState.substring(i + 1);
					int endIndex = subState.indexOf("#");
					int mainIndex = Integer.parseInt(subState.substring(0, endIndex));
					subState = subState.substring(endIndex + 1);
					endIndex = subState.indexOf("#");
					int subIndex = Integer.parseInt(subState.substring(0, endIndex));
					subState = subState.substring(endIndex + 1);
					endIndex = subState.indexOf("&");
					String value;
					if (endIndex >= 0) {
						value = subState.substring(0, endIndex);
						subState = subState.substring(endIndex);
					} else {
						value = subState.substring(0);
						subState = "";
					}
					_MainSettingDataList.get(mainIndex).getSubSettingDatas()
							.get(subIndex).setSubState(value);
				}
			}
			// The value must parse as an int, or NumberFormatException propagates out of getData.
			while (subValue.length() > 0) {
				i = 0;
				if (subValue.subSequence(i, i + 1) != null
						&& subValue.subSequence(i, i + 1).equals("&")) {
					subValue = subValue.substring(i + 1);
					int endIndex = subValue.indexOf("#");
					int mainIndex = Integer.parseInt(subValue.substring(0, endIndex));
					subValue = subValue.substring(endIndex + 1);
					endIndex = subValue.indexOf("#");
					int subIndex = Integer.parseInt(subValue.substring(0, endIndex));
					subValue = subValue.substring(endIndex + 1);
					endIndex = subValue.indexOf("&");
					String value;
					if (endIndex >= 0) {
						value = subValue.substring(0, endIndex);
						subValue = subValue.substring(endIndex);
					} else {
						value = subValue.substring(0);
						subValue = "";
					}
					_MainSettingDataList.get(mainIndex).getSubSettingDatas()
							.get(subIndex).setSubValue(Integer.parseInt(value));
				}
			}
			// A prefix or postfix that was null when saved was written by string concatenation as
			// the text "null", and it comes back here as that four-letter string, not as null.
			while (subValuePrefix.length() > 0) {
				i = 0;
				if (subValuePrefix.subSequence(i, i + 1) != null
						&& subValuePrefix.subSequence(i, i + 1).equals("&")) {
					subValuePrefix = subValuePrefix.substring(i + 1);
					int endIndex = subValuePrefix.indexOf("#");
					int mainIndex = Integer.parseInt(subValuePrefix.substring(0, endIndex));
					subValuePrefix = subValuePrefix.substring(endIndex + 1);
					endIndex = subValuePrefix.indexOf("#");
					int subIndex = Integer.parseInt(subValuePrefix.substring(0, endIndex));
					subValuePrefix = subValuePrefix.substring(endIndex + 1);
					endIndex = subValuePrefix.indexOf("&");
					String value;
					if (endIndex >= 0) {
						value = subValuePrefix.substring(0, endIndex);
						subValuePrefix = subValuePrefix.substring(endIndex);
					} else {
						value = subValuePrefix.substring(0);
						subValuePrefix = "";
					}
					_MainSettingDataList.get(mainIndex).getSubSettingDatas()
							.get(subIndex).setSubValuePrefix(value);
				}
			}
			while (subValuepostfix.length() > 0) {
				i = 0;
				if (subValuepostfix.subSequence(i, i + 1) != null
						&& subValuepostfix.subSequence(i, i + 1).equals("&")) {
					subValuepostfix = subValuepostfix.substring(i + 1);
					int endIndex = subValuepostfix.indexOf("#");
					int mainIndex = Integer.parseInt(subValuepostfix.substring(0, endIndex));
					subValuepostfix = subValuepostfix.substring(endIndex + 1);
					endIndex = subValuepostfix.indexOf("#");
					int subIndex = Integer.parseInt(subValuepostfix.substring(0, endIndex));
					subValuepostfix = subValuepostfix.substring(endIndex + 1);
					endIndex = subValuepostfix.indexOf("&");
					String value;
					if (endIndex >= 0) {
						value = subValuepostfix.substring(0, endIndex);
						subValuepostfix = subValuepostfix.substring(endIndex);
					} else {
						value = subValuepostfix.substring(0);
						subValuepostfix = "";
					}
					_MainSettingDataList.get(mainIndex).getSubSettingDatas()
							.get(subIndex).setSubValuepostfix(value);
				}
			}
			// 值列表中各元素以"*"分隔
			while (subValueList.length() > 0) {
				// The entry value is "*"-joined, as in "&0#4#*low*high". An entry saved with no
				// list has an empty value, so its item receives an empty list rather than null.
				i = 0;
				if (subValueList.subSequence(i, i + 1) != null
						&& subValueList.subSequence(i, i + 1).equals("&")) {
					subValueList = subValueList.substring(i + 1);
					int endIndex = subValueList.indexOf("#");
					int mainIndex = Integer.parseInt(subValueList.substring(0, endIndex));
					subValueList = subValueList.substring(endIndex + 1);
					endIndex = subValueList.indexOf("#");
					int subIndex = Integer.parseInt(subValueList.substring(0, endIndex));
					subValueList = subValueList.substring(endIndex + 1);
					endIndex = subValueList.indexOf("&");
					String value;
					if (endIndex >= 0) {
						value = subValueList.substring(0, endIndex);
						subValueList = subValueList.substring(endIndex);
					} else {
						value = subValueList.substring(0);
						subValueList = "";
					}
					List<String> valueList = new ArrayList<>();
					// Splits on "*" the way the outer loop splits on "&": "*low*high" gives "low"
					// and leaves "*high", which then gives "high" and empties the value. The outer
					// i is still 0 here, so the cut drops exactly the leading "*".
					while (value.length() > 0) {
						int j = 0;
						if (value.subSequence(j, j + 1) != null
								&& value.subSequence(j, j + 1).equals("*")) {
							value = value.substring(i + 1);
							int itemEnd = value.indexOf("*");
							String item;
							if (itemEnd >= 0) {
								item = value.substring(0, itemEnd);
								value = value.substring(itemEnd);
							} else {
								item = value.substring(0);
								value = "";
							}
							valueList.add(item);
						}
					}
					_MainSettingDataList.get(mainIndex).getSubSettingDatas()
							.get(subIndex).setSubValueList(valueList);
				}
			}
		} else {
			// The flag is set before the asset is opened, so if reading throws, firstStart stays 1
			// and OPENFIRST is left as it was, and the next call parses the asset again.
			Cache.firstStart = 1;

			// 读取assets文件夹下面的数据
			InputStream inputStream = mContext.getResources().getAssets()
					.open(filename);
			// Pull parser over the asset stream, decoded as UTF-8.
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "utf-8");

			// A fresh parser reports START_DOCUMENT first, so the main list is created before any
			// tag is seen.
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				// 文档开始事件,可以进行数据初始化处理
				case XmlPullParser.START_DOCUMENT:
					_MainSettingDataList = new ArrayList<>();
					break;
				case XmlPullParser.START_TAG: {

					// Logs every start tag name at info level.
					Log.i("测试数据", parser.getName());
					// The id, x and y attributes must be integers; a missing attribute yields
					// null, which parseInt rejects with NumberFormatException as well. Each main
					// item gets a new empty sub list here, so every item taken from the asset has
					// a non-null list for the save loop.
					if ("main_menu_data".equals(parser.getName())) {

						_MainSettingData = new MainSettingData();
						_MainSettingData.setId(Integer.parseInt(parser
								.getAttributeValue(parser.getNamespace(),
										"id")));
						_MainSettingData.setTitle(parser.getAttributeValue(
								parser.getNamespace(), "title"));
						_MainSettingData.setIcon(parser.getAttributeValue(
								parser.getNamespace(), "icon"));
						// Only the attribute value "1" turns the item on; a missing or other value
						// leaves it off.
						boolean state = false;
						if ("1".equals(parser.getAttributeValue(
								parser.getNamespace(), "state"))) {
							state = true;
						}
						_MainSettingData.setState(state);
						_MainSettingData.setX(Integer.parseInt(parser
								.getAttributeValue(parser.getNamespace(), "x")));
						_MainSettingData.setY(Integer.parseInt(parser
								.getAttributeValue(parser.getNamespace(), "y")));

						_SubSettingDataList = new ArrayList<>();
					}
					// sub_menu_data tags are ignored until the first main_menu_data opens; after
					// that, they belong to the current main item.
					if (_MainSettingData != null) {
						if ("sub_menu_data".equals(parser.getName())) {
							// 解析小节点
							_SubSettingData = new SubSettingData();
							_SubSettingData.setId(Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"id")));
							_SubSettingData
									.setType(Integer.parseInt(parser
											.getAttributeValue(
													parser.getNamespace(),
													"type")));
							_SubSettingData.setSubTitle(parser
									.getAttributeValue(parser.getNamespace(),
											"subTitle"));
							_SubSettingData.setSubState(parser
									.getAttributeValue(parser.getNamespace(),
											"subState"));
							_SubSettingData.setSubValue(Integer
									.parseInt(parser.getAttributeValue(
											parser.getNamespace(), "subValue")));
							// Type 1 keeps two attributes as the prefix and postfix, and types 2,
							// 4 and 5 read a list. Other types set neither, leaving those fields
							// as a new SubSettingData holds them.
							if (Integer.parseInt(parser.getAttributeValue(
									parser.getNamespace(), "type")) == 1) {
								_SubSettingData.setSubValuePrefix(parser
										.getAttributeValue(parser.getNamespace(),
												"subValue_a"));
								_SubSettingData.setSubValuepostfix(parser
										.getAttributeValue(parser.getNamespace(),
												"subValue_b"));
							} else if (Integer.parseInt(parser
									.getAttributeValue(parser.getNamespace(),
											"type")) == 2
									|| Integer.parseInt(parser
											.getAttributeValue(parser.getNamespace(),
													"type")) == 4
									|| Integer.parseInt(parser
											.getAttributeValue(parser.getNamespace(),
													"type")) == 5) {
								List<String> valueList = new ArrayList<>();
								String name;
								int i = 0;
								// Adding 97 to the counter yields the ASCII letters a, b, c, so
								// subValue_a, subValue_b and the rest are collected in order until
								// the first missing letter.
								name = "subValue_" + (char) (i + 97);
								while (parser.getAttributeValue(
										parser.getNamespace(), name) != null) {
									valueList.add(parser.getAttributeValue(
											parser.getNamespace(), name));

									i++;
									name = "subValue_" + (char) (i + 97);
								} // while end
								_SubSettingData.setSubValueList(valueList);
							}// else end

						}// 子节点 end
					}
					break;
				}// start_tag end

				case XmlPullParser.END_TAG: {

					// End tags commit what the start tags built. A sub item joins the current
					// list; a main item gets that list attached and joins the main list, so the
					// result follows the order of closing tags in the file.
					if ("sub_menu_data".equals(parser.getName())) {
						if (_SubSettingData != null
								&& _SubSettingDataList != null)
							_SubSettingDataList.add(_SubSettingData);
					}

					if ("main_menu_data".equals(parser.getName())) {
						if (_MainSettingData != null
								&& _MainSettingDataList != null) {
							if (_SubSettingDataList != null)
								_MainSettingData
										.setSubSettingDatas(_SubSettingDataList);
							_MainSettingDataList.add(_MainSettingData);
						}
					}
					break;
				}// end-tag end

				default:
					break;
				}// switch end
				// next() advances to the following event; text and any other events fall through
				// to default and are skipped.
				eventType = parser.next();

			} // while end
			// The stream is closed only after the whole document has been read.
			inputStream.close();

			// Flattens the parsed model into the stored format. For two main items with ids 5 and
			// 9, mainId becomes "&5&9". A sub item with ID 0 and type 3 under the first item gives
			// subId "&0#0#" and subType "&0#0#3". The position i is written, not the main id, so
			// the load path can index the list directly.
			for (int i = 0; i < _MainSettingDataList.size(); i++) {
				// 组合保存
				mainId = mainId + "&" + _MainSettingDataList.get(i).getId();
				mainTitle = mainTitle + "&"
						+ _MainSettingDataList.get(i).getTitle();
				mainIcon = mainIcon + "&"
						+ _MainSettingDataList.get(i).getIcon();
				if (_MainSettingDataList.get(i).getState() == true) {
					mainState = mainState + "&1";
				} else {
					mainState = mainState + "&0";
				}
				x = x + "&" + _MainSettingDataList.get(i).getX();
				y = y + "&" + _MainSettingDataList.get(i).getY();

				// Sub entries are written grouped under their main position, which gives the
				// contiguity the loading loop relies on.
				for (int j = 0; j < _MainSettingDataList.get(i).getSubSettingDatas()
						.size(); j++) {
					subId = subId + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#";

					subType = subType + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getType();

					subTitle = subTitle + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getSubTitle();

					subState = subState + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getSubState();

					subValue = subValue + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getSubValue();

					subValuePrefix = subValuePrefix + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getSubValuePrefix();

					subValuepostfix = subValuepostfix + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getSubValuepostfix();

					// Joins the list as "*a*b". A null list leaves the string empty, so the saved
					// entry ends right after the second "#".
					String subValueOne = "";
					for (int k = 0; _MainSettingDataList.get(i)
							.getSubSettingDatas().get(j).getSubValueList() != null
							&& k < _MainSettingDataList.get(i)
									.getSubSettingDatas().get(j)
									.getSubValueList().size(); k++) {
						subValueOne = subValueOne + "*"
								+ _MainSettingDataList.get(i)
										.getSubSettingDatas().get(j)
										.getSubValueList().get(k);
					}
					subValueList = subValueList + "&" + String.valueOf(i) + "#"
							+ _MainSettingDataList.get(i).getSubSettingDatas()
									.get(j).getId() + "#" + subValueOne;
				}
			}
			// All fourteen keys are written in one commit with the cleared flag. The saved-data
			// branch expects every one of them to be present and consistent with SETTINGMAINID.
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("OPENFIRST", false);
			editor.putString("SETTINGMAINID", mainId);
			editor.putString("SETTINGTITLE", mainTitle);
			editor.putString("SETTINGICON", mainIcon);
			editor.putString("SETTINGMAINSTATE", mainState);
			editor.putString("SETTINGMAINX", x);
			editor.putString("SETTINGMAINY", y);
			editor.putString("SETTINGSUBID", subId);
			editor.putString("SETTINGSUBTYPE", subType);
			editor.putString("SETTINGSUBTITLE", subTitle);
			editor.putString("SETTINGSUBSTATE", subState);
			editor.putString("SETTINGSUBVALUE", subValue);
			editor.putString("SETTINGVALUEPREFIX", subValuePrefix);
			editor.putString("SETTINGVALUEPOSTFIX", subValuepostfix);
			editor.putString("SETTINGVALUELIST", subValueList);
			editor.commit();
		}
		// Both paths end here by publishing the built list; if an exception was thrown earlier,
		// the cache keeps its previous value.
		Cache.mainSettingData = _MainSettingDataList;
	}

	/**
	 * 更新设置数据并保存到SharedPreferences（不包含值列表）
	 */
	public void updateData(List<MainSettingData> mainSettingDatas) {

		// The cache holds the caller's list object itself, so later edits to that list also change
		// the cached model.
		Cache.mainSettingData = mainSettingDatas;

		// Same token shapes as the save loop in getData, built the same way from empty strings.
		String mainId = "";
		String mainTitle = "";
		String mainIcon = "";
		String mainState = "";
		String x = "";
		String y = "";
		String subId = "";
		String subType = "";
		String subTitle = "";
		String subState = "";
		String subValue = "";
		String subValuePrefix = "";
		String subValuepostfix = "";

		for (int i = 0; i < mainSettingDatas.size(); i++) {
			// 组合保存
			mainId = mainId + "&" + mainSettingDatas.get(i).getId();
			mainTitle = mainTitle + "&" + mainSettingDatas.get(i).getTitle();
			mainIcon = mainIcon + "&" + mainSettingDatas.get(i).getIcon();
			if (mainSettingDatas.get(i).getState() == true) {
				mainState = mainState + "&1";
			} else {
				mainState = mainState + "&0";
			}
			x = x + "&" + mainSettingDatas.get(i).getX();
			y = y + "&" + mainSettingDatas.get(i).getY();

			// Every main item must have a non-null sub list, since size() is called on it
			// directly.
			for (int j = 0; j < mainSettingDatas.get(i).getSubSettingDatas()
					.size(); j++) {
				subId = subId + "&" + String.valueOf(i) + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getId() + "#";

				subType = subType + "&" + String.valueOf(i) + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getId() + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getType();

				subTitle = subTitle + "&" + String.valueOf(i) + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getId() + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getSubTitle();

				subState = subState + "&" + String.valueOf(i) + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getId() + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getSubState();

				subValue = subValue + "&" + String.valueOf(i) + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getId() + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getSubValue();

				subValuePrefix = subValuePrefix + "&" + String.valueOf(i) + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getId() + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getSubValuePrefix();

				subValuepostfix = subValuepostfix + "&" + String.valueOf(i) + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getId() + "#"
						+ mainSettingDatas.get(i).getSubSettingDatas()
								.get(j).getSubValuepostfix();
			}
		}
		// This is the same file getData reads, so the next load after OPENFIRST is cleared picks
		// up these values.
		SharedPreferences settings = mContext.getSharedPreferences(
				"SETTINGDATAS", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// OPENFIRST and SETTINGVALUELIST are not written here. If OPENFIRST was never cleared, the
		// next getData still parses the asset and overwrites this save. Otherwise, the stored
		// value lists stay as last written and are matched to these entries by main position and
		// sub ID.
		editor.putString("SETTINGMAINID", mainId);
		editor.putString("SETTINGTITLE", mainTitle);
		editor.putString("SETTINGICON", mainIcon);
		editor.putString("SETTINGMAINSTATE", mainState);
		editor.putString("SETTINGMAINX", x);
		editor.putString("SETTINGMAINY", y);
		editor.putString("SETTINGSUBID", subId);
		editor.putString("SETTINGSUBTYPE", subType);
		editor.putString("SETTINGSUBTITLE", subTitle);
		editor.putString("SETTINGSUBSTATE", subState);
		editor.putString("SETTINGSUBVALUE", subValue);
		editor.putString("SETTINGVALUEPREFIX", subValuePrefix);
		editor.putString("SETTINGVALUEPOSTFIX", subValuepostfix);
		// commit blocks until the values are written, so a getData call made after this returns
		// sees them.
		editor.commit();
	}
}
