/*
 * Runs the client's hall screen. It builds the waiting screen and the popups, starts helper
 * threads and timers, and parses each binary server packet in dealMsg. Parsed results are posted
 * as numbered messages to a static Handler created on the main thread, so dialogs and views change
 * only there. Shared state lives in Player, RoomData, Config statics and clientState: 50 while in
 * the hall, 60 once seated. Packets that arrive while seated are passed on to GameView. Request
 * and reply pairs are guarded by waitTimer, whose event code picks the timeout text in
 * onTimerEvent, and finishActivity tears everything down in a fixed order before finishing.
 */
package com.ralsanor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.RoomAdapter;
import com.ralsanor.stats.StatsTracker;
import com.chat.ChatWindow;
import com.coin.CoinManager;
import com.common.CommonUtil;
import com.common.Config;
import com.common.GameTimer;
import com.common.GameType;
import com.common.HashUtil;
import com.common.Logger;
import com.common.SoundPlayer;
import com.common.TimerListener;
import com.data.NetMessage;
import com.data.RoomInfo;
import com.data.Settings;
import com.model.Player;
import com.model.RoomData;
import com.net.Connection;
import com.net.ConnectionListener;
import com.pool.CurrencyPopup;
import com.pool.ItemInfo;
import com.pool.ItemInfoLoader;
import com.pool.MatchPricePool;
import com.pool.RankPopup;
import com.pool.RulePopup;
import com.pool.SignupPopup;
import com.pool.SponsorPopup;
import com.protocol.Requests;
import com.storage.Prefs;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;

import org.xml.sax.SAXException;

import arena.ArenaClient;
import config.DataFile;
import config.DataLoader;
import dm.DmBytes;
import dm.DmConfig;
import dm.DmLog;
import hall.HallCallback;
import match.MatchCallback;
import table.SortItem;
import table.TableHolder;

public class PhoneMajiongActivity extends  Activity implements HallListener,ConnectionListener,TimerListener,HallCallback,MatchCallback{

	/**
	 * Set to false only in finishActivity, during teardown.
	 */
	boolean clientRunning=true;
	/**
	 * 用户名
	 */
	String username="";
	/**
	 * 用户密码
	 */
	String userPwd="";
	/**
	 * 设备号
	 */
	String deviceId="";
	/**
	 * Used by send, sendHeartbeat and onReconnect, and closed and nulled in finishActivity. While
	 * it is null, send drops data without any notice.
	 */
	Connection socket;
	Thread workerThread;
	
	private ImageView loginAnim1;
	private ImageView loginAnim2;
	private TextView waitText;
	
	/**
	 * 每日登录金币icon
	 */
	private int[] dayIconsOn={R.drawable.oneday, R.drawable.twoday, R.drawable.threeday, R.drawable.fourday,R.drawable.fiveday};
	/**
	 * Index i here and in dayIconsOn refers to the same day, five days each.
	 */
	private int[] dayIconsOff={R.drawable.nooneday, R.drawable.notwoday, R.drawable.nothreeday, R.drawable.nofourday, R.drawable.nofiveday};
	
	 AnimationDrawable loginAnimDrawable1;
	 AnimationDrawable loginAnimDrawable2;
	
	/**
	 * 大厅按钮
	 */
	private ImageButton hallButton;
	/**
	 * Static so the static helpers, which get the activity as a parameter, can post to it. It is
	 * created in onCreate as a HallHandler and set to null in finishActivity, so nothing may post
	 * to it after teardown.
	 */
	static Handler handler;
	GameView gameView;
	/**
	 * 昵称和金币
	 */
	TextView txtUsername,txtUserCoins;
	private ImageView imgUsername,imgTop,imgUserCoins;
	ImageView gameLogo;
	private ImageView gameLogo2;
	/***
	 * 设置界面
	 * */
	View settingView=null;
	private CheckBox bgMusicCheckBox;
	/**
	 * 背景音乐声音值
	 * */
	private SeekBar volumeSeekBar;
	/**
	 * 音量
	 */
	private TextView volumeText;
	PopupWindow settingPopup;
	/**
	 * 背景特效
	 */
	private CheckBox  bgEffectCheckBox;
	LinearLayout gameListLayout;
	/**
	 * 大厅界面布局
	 */
	RelativeLayout hallLayout; 
	/**
	 * Packet last parsed by dealMsg. It is also the object the next packet is parsed into, unless
	 * cmd 855 handed it to the handler and cleared it.
	 */
	NetMessage currentMsg;
	/**
	 * 房间信息
	 */
	RoomData roomData;
	/**
	 * 房间列表显示适配器
	 */
	RoomAdapter roomAdapter;
	/**
	 * 房间列表 gridview
	 */
	GridView roomGrid;
	ImageView roomImage;
	/**
	 * 	奖池
	 */
	TextView rewardPoolText;
	ImageView rewardPoolBg;
	private Button extendButton;
	/**
	 * 反馈
	 */
	private Button feedbackButton;
	/**
	 * 声音
	 */
	Button musicButton;
	/**
	 * 切换账号
	 */
	private ImageButton switchAccountButton;
	/**
	 * 商城
	 */
	private ImageButton shopButton;
	/**
	 * 兑换
	 */
	private ImageButton exchangeButton;
	/**
	 * 福袋
	 */
	private ImageButton safeboxButton;
	/**
	 * Time of the most recent parsed packet, refreshed for every packet in dealMsg.
	 */
	long lastMsgTime;
	/**
	 * Timeout guard for a pending request. Its event field (10, 20, 30 or 40) selects the text
	 * onTimerEvent shows, and each reply handler stops it and sets event back to 0.
	 */
	GameTimer waitTimer;
	/**
	 * Looping timer created once, on the first successful login, and then kept for the life of the
	 * activity.
	 */
	GameTimer heartbeatTimer;
	ProgressDialog progressDialog;
	ProgressBar progressBar;
	int progress;
	/**
	 * 登陆账号输入框
	 */
	EditText inputAccount;
	/**
	 * 登陆密码输入框
	 */
	EditText inputPassword;
	/**
	 * 是否保存账号密码
	 */
	boolean remember;
	private boolean tryLogin=false;
	/**
	 * The value '1' selects the try-account branches of onKeyDown and keeps the password when
	 * saving after login. resetTryAccount sets it to '0'.
	 */
	char tryAccount='\0';
	boolean exitApp=false;
	/**
	 * While true, showHall must look up and lay out the hall views again. releaseHallControls sets
	 * it back to true.
	 */
	boolean needHallInit=true;
	/**
	 * Set to false while a back-key return from the room layer is in progress, so repeated presses
	 * don't release the hall twice.
	 */
	boolean canReturnToHall=true;
	/**
	 * 缓存应用
	 */
	MyApp app;
	ChatWindow chatWindow;
	/**
	 * Last popup type passed to toggleChatPopup.
	 */
	byte popupType;
	
	AlertDialog alertDialog;

	private ImageView tuiguangTwoCode;
	View tuiguangView=null ;
	PopupWindow tuiguangPopup;
	private ImageButton tuiguangInfoButton;
	private ImageButton tuiguangCloseButton;
	/**
	 * Sixteen lines of record text for showZhanji. The first four start with a colour flag
	 * character.
	 */
	private StringBuffer[] zhanjiInfo;
	PopupWindow zhanjiPopup;
	/**
	 * Four rows of four columns: head, content, final and end. Entry i + 4k is row k, column i.
	 */
	private TextView[] zhanjiTexts=new TextView[16];
	private ScrollView zhanjiScroll;
	private ImageButton zhanjiCloseButton;
	private View zhanjiView=null ;
	private View popupAnchorView=null;
	/**
	 * 接收到房间列表
	 */
	private boolean roomListReceived=false;
	
	private int counter=0;
	private boolean timeFlag=false;
	private boolean serviceFlag=false;
	private boolean displayFlag=true;
	private boolean pendingFlag=false;
	private byte reconnectFlag=0;
	private HorizontalScrollView gameScroll;
	/**
	 * True while the room list layer is showing. The back key then returns to the game list
	 * instead of offering to exit.
	 */
	boolean inSubLayer=false;
	
	CoinManager coinManager;
	
	ArenaClient gameClient;
	
	/**
	 * 音乐播放器
	 */
	SoundPlayer soundPlayer;
	
	boolean serverFlag=true;
	
	/**
	 * One hall logo per entry. initHallControls builds one clickable view for each and passes its
	 * index to the listener.
	 */
	private int[] gameImages={R.drawable.xinanqing,R.drawable.anqing};
	
	public Player player;
	/**
	 * 50 means the hall and 60 means seated at a table. dealMsg, onKeyDown, onTimerEvent and
	 * confirmExitGame branch on these two values.
	 */
	byte clientState=50;
	/**
	 * Cleared by a cmd 872 reply whose arr[0] is not 1, which also posts handler message 1005.
	 */
	boolean flagMsgEnabled=true;
	boolean hallShown=false;
	/**
	 * Set from cmd 849 with valueA 5, according to arr[8].
	 */
	public boolean bonusAvailable=false;
	
	private Thread rechargeThread;
	long rechargeStartTime;
	long rechargeCoin;
	/**
	 * Set to false when a cmd 854 confirmation arrives and back to true by resetRechargeReady.
	 */
	boolean rechargeReady = true;
	/**
	 * One minute in milliseconds: 1 * 60 * 1000 = 60000.
	 */
	int rechargeTimeout = 1 * 60 * 1000;
	
	/**
	 * Two-button dialog; both buttons act through listeners that get this activity.
	 */
	static void showLowCoinDialog(PhoneMajiongActivity activity) {
		new AlertDialog.Builder(activity).setTitle("系统提示")
				.setMessage("您的金币不够房间下限,退出了游戏,请返回大厅!")
				.setNegativeButton("返回", new LowCoinBackListener(activity))
				.setPositiveButton("确认", new LowCoinConfirmListener(activity)).show();
	}
	
	/**
	 * After this, tryAccount is no longer '1', so onKeyDown takes the normal-account branches.
	 */
	static void resetTryAccount(PhoneMajiongActivity activity) {
		activity.tryAccount = '0';
	}
	
	/**
	 * Makes the next finishActivity end the whole process with System.exit instead of only
	 * finishing the activity.
	 */
	static void markExitApp(PhoneMajiongActivity activity) {
		activity.exitApp = true;
	}
	
	/**
	 * Sound settings are saved first, so they persist even if a later release step throws. The
	 * outer catch only logs, so a failure partway leaves the rest of the teardown undone and
	 * finish is not called.
	 */
	static void finishActivity(PhoneMajiongActivity activity) {
		try {
			Logger.log("phoneactivity ondestroy");
			Logger.log("music = " + Settings.musicOn + " gamesound = " + Settings.soundOn);
			Prefs prefs = new Prefs(activity);
			prefs.save("music", Settings.musicOn, "record");
			prefs.save("sound", Settings.soundOn, "record");
			StatsTracker.getInstance().track("quit");
			// The shared context is released before the arena client and the singletons that may
			// refer to it.
			GameContext.getInstance(null).release();
			if (activity.gameClient != null) {
				activity.gameClient.release();
				activity.gameClient = null;
			}
			activity.clientRunning = false;
			// Each popup singleton is fetched with null arguments and then reset. They share one
			// catch, so a failure skips the remaining resets but not the rest of the teardown.
			try {
				MatchPricePool.getInstance(null).release();
				SponsorPopup.getInstance(null, null);
				SponsorPopup.reset();
				CurrencyPopup.getInstance(null, null);
				CurrencyPopup.reset();
				RulePopup.getInstance(null);
				RulePopup.reset();
				SignupPopup.getInstance(null);
				SignupPopup.reset();
				RankPopup.getInstance(null);
				RankPopup.reset();
			} catch (Exception e) {
				Logger.log("Exception err in finishActivity 释放单件");
			}
			if (activity.app != null) {
				activity.app = null;
			}
			if (activity.gameView != null) {
				activity.gameView.release();
				activity.gameView = null;
			}
			if (activity.socket != null) {
				activity.socket.close();
				activity.socket = null;
			}
			if (activity.soundPlayer != null) {
				activity.soundPlayer.release();
				activity.soundPlayer = null;
			}
			if (activity.currentMsg != null) {
				activity.currentMsg = null;
			}
			if (activity.player != null) {
				activity.player = null;
			}
			if (activity.workerThread != null) {
				activity.workerThread = null;
			}
			// Stopping the timers by clearing running comes before dropping the references.
			if (activity.waitTimer != null) {
				activity.waitTimer.running = false;
				activity.waitTimer = null;
			}
			if (activity.heartbeatTimer != null) {
				activity.heartbeatTimer.running = false;
				activity.heartbeatTimer = null;
			}
			if (handler != null) {
				handler = null;
			}
			// Nulls the hall view references and sets needHallInit, so a later showHall would
			// rebuild them.
			activity.releaseHallControls();
			activity.hallLayout = null;
			activity.settingView = null;
			activity.tuiguangPopup = null;
			activity.tuiguangView = null;
			activity.roomGrid = null;
			activity.chatWindow = null;
			activity.username = null;
			activity.userPwd = null;
			activity.deviceId = null;
			System.gc();
			activity.canReturnToHall = true;
			// exitApp is set by markExitApp. When it is set, the process ends here and finish
			// below is not reached.
			if (activity.exitApp) {
				System.exit(0);
			}
			activity.finish();
		} catch (Exception e) {
			Logger.log("Exception in phonemajiongActivity err:" + e.toString());
		}
	}
	
	static void clearGameClient(PhoneMajiongActivity activity) {
		activity.gameClient = null;
	}
	
	/**
	 * userPwd is passed without its first character, as in the arena login in dealMsg, so it must
	 * hold at least one character. player must be non-null here.
	 */
	static void openModify(PhoneMajiongActivity activity) {
		Intent intent = new Intent();
		intent.putExtra("name", activity.username);
		intent.putExtra("nickname", activity.player.nickname);
		intent.putExtra("pwd", activity.userPwd.substring(1));
		intent.setClass(activity.getApplicationContext(), ModifyActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
	
	static void clearRoomAdapter(PhoneMajiongActivity activity) {
		activity.roomAdapter = null;
	}
	
	static void showProgressDialog(PhoneMajiongActivity activity, String str) {
		activity.showProgress(str);
	}
	
	/**
	 * 解析并处理服务器消息
	 */
	static void dealMsg(PhoneMajiongActivity activity, byte[] data) {
		try {
			// One NetMessage is reused for every packet and overwritten field by field. Case 855
			// posts it to the UI and drops it, so the next packet gets a new one.
			NetMessage netMsg = activity.currentMsg;
			if (netMsg == null) {
				netMsg = new NetMessage();
			}
			DmLog.log("data_length = " + data.length);
			// Fixed header: dest is a short at 0 and cmd a short at 2. Four flag bytes follow at 4
			// to 7, then valueA as an int at 8 and valueB as an int at 12. The body fills arr with
			// arr.length bytes from offset 16.
			netMsg.dest = CommonUtil.readShort(data, 0);
			netMsg.cmd = CommonUtil.readShort(data, 2);
			netMsg.flagA = data[4];
			netMsg.flagB = data[5];
			netMsg.flagC = data[6];
			netMsg.flagD = data[7];
			netMsg.valueA = CommonUtil.readInt(data, 8);
			netMsg.valueB = CommonUtil.readInt(data, 12);
			CommonUtil.copyBytes(data, 16, netMsg.arr, 0, netMsg.arr.length);
			// The trailer starts right after the body, so its offsets depend on arr.length. For
			// example, with a 100-byte arr, num is at 116, index at 120, lastIndex at 122, valueC
			// at 124 and valueD at 128.
			short offset = (short) (netMsg.arr.length + 16);
			netMsg.num = CommonUtil.readInt(data, offset);
			short indexOffset = (short) (offset + 4);
			netMsg.index = CommonUtil.toShort(data, indexOffset);
			DmLog.log("msg.index = " + netMsg.index + "msg.index2 = " + CommonUtil.toShort(data, indexOffset));
			short lastIndexOffset = (short) (indexOffset + 2);
			netMsg.lastIndex = CommonUtil.readShort(data, lastIndexOffset);
			short valueOffset = (short) (lastIndexOffset + 2);
			netMsg.valueC = CommonUtil.readInt(data, valueOffset);
			netMsg.valueD = CommonUtil.readInt(data, (short) (valueOffset + 4));
			activity.currentMsg = netMsg;
			if (activity.currentMsg.cmd == 6) {
				Logger.log("print msg.cmd = 6");
			}
			short cmd = activity.currentMsg.cmd;
			short dest = activity.currentMsg.dest;
			activity.lastMsgTime = System.currentTimeMillis();
			// A Player is created if needed, so the received index is always recorded. onReconnect
			// later sends msgIndex back to the server.
			if (activity.player != null) {
				activity.player.msgIndex = activity.currentMsg.index;
			} else {
				activity.player = new Player();
				activity.player.msgIndex = activity.currentMsg.index;
			}
			Logger.log("处理消息cmd = " + cmd + "player.index = " + activity.player.msgIndex);
			// Every case that returns ends handling here. Only cmd 880, which breaks, and unlisted
			// commands reach the step below that passes the packet to gameView.
			switch (cmd) {
			// Registration result: valueA 1 or 2 is only logged.
			case 771: {
				NetMessage msg = activity.currentMsg;
				if (1 == msg.valueA) {
					Logger.log("注册成功!");
					return;
				}
				if (2 == msg.valueA) {
					Logger.log("注册失败!");
					return;
				}
				Logger.log("错误的注册结果标志!");
				return;
			}
			case 833: {
				// Login reply. The wait timer is stopped first, so its event-30 timeout cannot
				// report a failure after this reply.
				NetMessage msg = activity.currentMsg;
				if (activity.waitTimer != null) {
					activity.waitTimer.stop();
					activity.waitTimer.event = 0;
				}
				if (1 == msg.valueA) {
					Logger.log("登陆成功");
					MobclickAgent.onEvent(activity, "login");
					if (activity.player == null) {
						activity.player = new Player();
					}
					activity.player.loginState = 1;
					activity.player.uid = msg.valueB;
					Logger.log("player.uid = " + activity.player.uid);
					// Body layout for a successful login: token as an int at 0, nickname in 32
					// bytes at 32, coins as a long at 64, and feature flag bytes at 100 and 101.
					activity.player.token = CommonUtil.toInt(msg.arr, 0);
					Logger.log("token = ***");
					activity.player.nickname = CommonUtil.readString(msg.arr, 32, 32);
					activity.player.coins = CommonUtil.readLong(msg.arr, 64);
					StatsTracker.getInstance().setCoins(activity.player.coins);
					StatsTracker.getInstance().track("login");
					if (activity.gameClient != null) {
						activity.gameClient.login(activity.username, activity.player.nickname, activity.userPwd.substring(1), activity.deviceId);
					}
					// Created only when none exists, so a second login reuses the running timer.
					if (activity.heartbeatTimer == null) {
						activity.heartbeatTimer = new GameTimer();
						activity.heartbeatTimer.setListener(activity);
						activity.heartbeatTimer.running = true;
						activity.heartbeatTimer.startLoop();
					}
					// These flags are only ever set to true here. A later login whose byte is 0
					// leaves an earlier true value in place.
					if (msg.arr[100] != 0) {
						Config.showExchange = true;
					}
					if (msg.arr[101] != 0) {
						Config.extraEnabled = true;
					}
					Prefs prefs = new Prefs(activity);
					// Unless this is a try account or remember was chosen, the saved password is
					// replaced by a single space. The account name is still stored.
					if (activity.tryAccount != '1' && !activity.remember) {
						activity.userPwd = " ";
					}
					prefs.save(activity.username, activity.userPwd, "uInfo");
					prefs.save("lastname", activity.username, "uInfo");
					// Message 2 is the one the back-key path uses to put the hall back on screen.
					handler.sendEmptyMessage(2);
					// With a local data file, its hash goes out with mode 2; otherwise mode 1 with
					// the placeholder "000". The reply comes back as cmd 880 with arr[0] set to 1
					// for this file.
					if (activity.gameClient != null && !activity.gameClient.connected) {
						if (DataFile.load("datax_anqmj.xml") != null) {
							String fileHash = HashUtil.hashFile(DataFile.path);
							activity.send(Requests.arenaInfo(activity.player.token, 2, fileHash));
						} else {
							activity.send(Requests.arenaInfo(activity.player.token, 1, "000"));
						}
						Logger.log("连接竞技场大厅,initsocket_no272");
						activity.gameClient.connect();
					}
					Logger.log("进入inteminfo执行1");
					// The same two-mode request for the item file, whose cmd 880 reply carries
					// arr[0] set to 2.
					if (ItemInfo.load("iteminfo.xml") != null) {
						Logger.log("进入inteminfo执行2");
						String fileHash = HashUtil.hashFile(ItemInfo.path);
						activity.send(Requests.itemInfo(activity.player.token, 2, fileHash));
						return;
					}
					Logger.log("进入inteminfo执行3");
					activity.send(Requests.itemInfo(activity.player.token, 1, "000"));
					return;
				}
				// The failure reason is read from arr and cut at the first terminator within 64
				// bytes. arg2 = 1 is the same flag used for the login timeout and a failed
				// reconnect.
				Logger.log("登陆失败,失败原因:"
						+ CommonUtil.readString(msg.arr, 0, CommonUtil.stringLength(msg.arr, 0, 64)));
				Message message = new Message();
				message.what = 122;
				message.arg2 = 1;
				message.obj = CommonUtil.readString(msg.arr, 0, CommonUtil.stringLength(msg.arr, 0, 64));
				handler.sendMessage(message);
				return;
			}
			case 836:
				activity.dealRoomInfoMsg(activity.currentMsg);
				return;
			// Reconnect reply. valueA 1 restores uid, token and loginState from the packet; 2
			// posts the reason; any other value is only logged.
			case 837: {
				NetMessage msg = activity.currentMsg;
				Message message = new Message();
				if (1 == msg.valueA) {
					Logger.log("DealReconnectMsg  1 收到重连成功返回指令！");
					activity.player.uid = msg.valueB;
					activity.player.token = CommonUtil.toInt(msg.arr, 0);
					activity.player.loginState = 1;
					message.what = 122;
					message.arg2 = 0;
					message.obj = "重连成功!";
					handler.sendMessage(message);
					return;
				}
				if (2 == msg.valueA) {
					Logger.log("DealReconnectMsg2  重连失败");
					message.what = 122;
					message.arg2 = 1;
					message.obj = "重连失败!失败原因:"
							+ CommonUtil.readString(msg.arr, 0, CommonUtil.stringLength(msg.arr, 0, 64));
					handler.sendMessage(message);
					return;
				}
				Logger.log(" DealReconnectMsg3      错误的重连结果标志");
				return;
			}
			// Sit-down reply. valueB 11 or 73 records the analytics event and selects the game
			// type; other values keep the current Config.gameType.
			case 838: {
				NetMessage msg = activity.currentMsg;
				if (activity.waitTimer != null) {
					activity.waitTimer.stop();
					activity.waitTimer.event = 0;
				}
				Logger.log("phoneMaJiong....DealSitDownMsg...A." + msg.valueA + "..B.." + msg.valueB);
				if (11 == msg.valueB) {
					MobclickAgent.onEvent(activity, "aqmj");
				} else if (73 == msg.valueB) {
					MobclickAgent.onEvent(activity, "anqmj");
				}
				if (1 == msg.valueA) {
					// A success while already at 60 changes nothing, so the game screen and music
					// are not restarted.
					if (activity.clientState != 60) {
						if (11 == msg.valueB) {
							Config.gameType = GameType.GAMEANQING;
						} else if (73 == msg.valueB) {
							Config.gameType = GameType.GAMEXINANQING;
						}
						activity.clientState = 60;
						Logger.log("msg.ValueB = " + msg.valueB);
						// Message 1 is posted before clientState changes are used by later
						// packets; the wait loop at the end of dealMsg then holds them until
						// gameView exists.
						handler.sendEmptyMessage(1);
						activity.soundPlayer.stopMusic();
						activity.soundPlayer.playMusic(R.raw.game, true);
					}
					return;
				}
				// A failure in the hall only shows the reason. A failure while seated means a
				// table change failed, so the game view is released and the hall is shown again.
				if (50 == activity.clientState) {
					Message message = new Message();
					message.what = 122;
					message.arg2 = 0;
					message.obj = CommonUtil.readString(msg.arr, 0, CommonUtil.stringLength(msg.arr, 0, 64));
					handler.sendMessage(message);
					Logger.log("入座返回错误:"
							+ CommonUtil.readString(msg.arr, 0, CommonUtil.stringLength(msg.arr, 0, 64)));
					return;
				}
				if (60 == activity.clientState) {
					if (activity.gameView != null) {
						activity.gameView.release();
						activity.gameView = null;
					}
					handler.sendEmptyMessage(2);
					Message message = new Message();
					message.what = 122;
					message.arg2 = 0;
					message.obj = "换桌失败,请在大厅重新入座!";
					handler.sendMessage(message);
				}
				return;
			}
			// Heartbeat echoes and these two commands are consumed here and never passed to
			// gameView.
			case Requests.HEARTBEAT:
			case 848:
			case 871:
				return;
			case 840: {
				NetMessage msg = activity.currentMsg;
				// Server notice text, cut at the first terminator within 100 bytes.
				String tip = CommonUtil.readString(msg.arr, 0, CommonUtil.stringLength(msg.arr, 0, 100));
				Logger.log("系统提示:" + tip);
				Message message = new Message();
				message.what = 140;
				message.obj = tip;
				handler.sendMessage(message);
				return;
			}
			case 849: {
				// Coin and bonus update keyed by valueA. 1 and 3 set coins from arr, 2 changes
				// nothing, 4 takes the token from valueB, and 5 sets or clears the bonus by
				// arr[8]. Any nonzero valueB also posts message 150, so a valueA-4 packet posts
				// one with the token as arg1.
				NetMessage msg = activity.currentMsg;
				Logger.log("ShowGetCoin valueA = " + msg.valueA + "valueB = " + msg.valueB + " coin = "
						+ CommonUtil.readLong(msg.arr, 0));
				if (1 == msg.valueA) {
					if (activity.player != null) {
						activity.player.coins = CommonUtil.readLong(msg.arr, 0);
					}
				} else if (2 != msg.valueA) {
					if (3 == msg.valueA) {
						activity.player.coins = CommonUtil.readLong(msg.arr, 0);
					} else if (4 == msg.valueA) {
						activity.player.token = msg.valueB;
					} else if (5 == msg.valueA) {
						Logger.log("ShowGetCoin=" + msg.arr[8]);
						if (msg.arr[8] == 1) {
							activity.player.bonusCoins = CommonUtil.readLong(msg.arr, 0);
							activity.bonusAvailable = true;
							if (activity.coinManager != null) {
								activity.coinManager.setBonus((byte) 1, activity.player.bonusCoins);
							}
						} else {
							activity.bonusAvailable = false;
							if (activity.coinManager != null) {
								activity.coinManager.setBonus((byte) 0, 0L);
							}
						}
					}
				}
				if (msg.valueB != 0) {
					Message message = new Message();
					message.what = 150;
					message.arg1 = msg.valueB;
					handler.sendMessage(message);
				}
				return;
			}
			case 850: {
				// Relayed as message 1002 with valueB in arg1 and valueA in arg2. Text is attached
				// only when valueB is 2.
				NetMessage msg = activity.currentMsg;
				Message message = new Message();
				message.what = 1002;
				message.arg1 = msg.valueB;
				message.arg2 = msg.valueA;
				if (msg.valueB == 2) {
					message.obj = CommonUtil.readString(msg.arr, 0, CommonUtil.stringLength(msg.arr, 0, 99));
				}
				handler.sendMessage(message);
				return;
			}
			case 854: {
				// Recharge confirmation. Only valueA 1 records the coin amount and blocks further
				// recharge until resetRechargeReady runs.
				NetMessage msg = activity.currentMsg;
				if (1 == msg.valueA) {
					activity.rechargeReady = false;
					activity.rechargeCoin = CommonUtil.readLong(msg.arr, 0);
					handler.sendEmptyMessage(220);
				}
				return;
			}
			case 855: {
				Logger.log("msg.valueA = " + activity.currentMsg.valueA);
				Message message = new Message();
				message.what = 309;
				message.obj = activity.currentMsg;
				activity.currentMsg = null;
				handler.sendMessage(message);
				return;
			}
			case 869: {
				// Data-file command. valueB 1 downloads from the URL in arr; valueB 2 with valueA
				// 0 deletes the local file and downloads again; valueB 2 with any other valueA
				// parses the existing file. Other valueB values do nothing.
				NetMessage msg = activity.currentMsg;
				Logger.log("0x365 valueA=" + msg.valueA + " valueB=" + msg.valueB);
				if (msg.valueB == 1) {
					// The URL's length is found from offset 0, and one character less is read.
					short length = DmBytes.findLength(msg.arr, 0);
					String url = CommonUtil.readString(msg.arr, 0, length - 1);
					Logger.log("0x365-valueb=1-fileurl=" + url);
					DataLoader.download(url, activity);
					DataFile.saveUrl(url);
					return;
				}
				if (msg.valueB == 2) {
					if (msg.valueA == 0) {
						short length = DmBytes.findLength(msg.arr, 0);
						String url = CommonUtil.readString(msg.arr, 0, length - 1);
						Logger.log("0x365-valueB=2-fileurl=" + url);
						try {
							new File(DataFile.path).delete();
						} catch (Exception e) {
							Logger.log(e.toString());
						}
						DataLoader.download(url, activity);
						DataFile.saveUrl(url);
						return;
					}
					try {
						DataLoader.parse(DataFile.path);
						return;
					} catch (SAXException e) {
						Logger.log(e.toString());
						return;
					} catch (IOException e) {
						Logger.log(e.toString());
						return;
					}
				}
				return;
			}
			case 872: {
				// Only valueA 1 is acted on. arr[0] equal to 1 enables the flag, and anything else
				// disables it and tells the handler with message 1005.
				NetMessage msg = activity.currentMsg;
				Logger.log("dealFlagMsg msg.valueA=" + msg.valueA + " msg.arr[0]=" + msg.arr[0]);
				if (msg.valueA == 1) {
					if (msg.arr[0] == 1) {
						activity.flagMsgEnabled = true;
						return;
					}
					activity.flagMsgEnabled = false;
					handler.sendEmptyMessage(1005);
				}
				return;
			}
			case 880: {
				// Same scheme as cmd 869, but arr[0] selects the file (2 for the item file, 1 for
				// the data file) and the URL starts at offset 33. Every path breaks instead of
				// returning, so this packet also reaches the gameView step.
				NetMessage msg = activity.currentMsg;
				Logger.log("0x370 valueA=" + msg.valueA + " valueB=" + msg.valueB);
				Logger.log("0x370 arr[0]=" + msg.arr[0]);
				if (msg.valueB == 1) {
					short length = DmBytes.findLength(msg.arr, 33);
					String url = CommonUtil.readString(msg.arr, 33, length - 1);
					Logger.log("0x370-valueb=1-fileurl=" + url);
					if (2 == msg.arr[0]) {
						ItemInfoLoader.download(url);
						ItemInfo.saveUrl(url);
						break;
					}
					if (1 == msg.arr[0]) {
						DataLoader.download(url, activity);
						DataFile.saveUrl(url);
					}
					break;
				}
				if (msg.valueB == 2) {
					if (msg.valueA == 0) {
						short length = DmBytes.findLength(msg.arr, 33);
						String url = CommonUtil.readString(msg.arr, 33, length - 1);
						Logger.log("0x370-valueB=2-fileurl=" + url);
						try {
							if (2 == msg.arr[0]) {
								new File(ItemInfo.path).delete();
							} else if (1 == msg.arr[0]) {
								new File(DataFile.path).delete();
							}
						} catch (Exception e) {
							Logger.log(e.toString());
						}
						if (2 == msg.arr[0]) {
							ItemInfoLoader.download(url);
							ItemInfo.saveUrl(url);
							break;
						}
						if (1 == msg.arr[0]) {
							DataLoader.download(url, activity);
							DataFile.saveUrl(url);
						}
						break;
					}
					try {
						if (2 == msg.arr[0]) {
							ItemInfoLoader.parse(ItemInfo.path);
							break;
						}
						if (1 == msg.arr[0]) {
							DataLoader.parse(DataFile.path);
						}
					} catch (SAXException e) {
						Logger.log(e.toString());
					} catch (IOException e) {
						Logger.log(e.toString());
					}
				}
				break;
			}
			default:
				break;
			}
			// Index values of zero or below are only logged; the packet is still handled.
			if (activity.currentMsg.index <= 0) {
				Logger.log("严重错误  消息index = " + activity.currentMsg.index);
			}
			Logger.log("clientState = " + activity.clientState + "GameView = " + activity.gameView);
			// 等待游戏界面创建完成
			while (60 == activity.clientState && activity.gameView == null) {
				try {
					Thread.sleep(50L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			if (60 == activity.clientState) {
				activity.gameView.handleMessage(activity.currentMsg);
			}
		} catch (Exception e) {
			Logger.log("Exception in phoneMajiongActivity dealmsg err:" + e.toString());
		}
	}
	
	static void resetRechargeReady(PhoneMajiongActivity activity) {
		activity.rechargeReady = true;
	}
	
	/**
	 * Ignored in the hall state. The text is read as a fixed 99 bytes from arr, not cut at a
	 * terminator.
	 */
	static void showServerTip(PhoneMajiongActivity activity, NetMessage msg) {
		if (50 != activity.clientState) {
			String tip = CommonUtil.readString(msg.arr, 0, 99);
			new AlertDialog.Builder(activity).setTitle("提示").setMessage(tip)
					.setPositiveButton("确认", new ServerTipConfirmListener(activity, msg)).show();
		}
	}
	
	static void showSystemTip(PhoneMajiongActivity activity, String str) {
		new AlertDialog.Builder(activity).setTitle("系统提示").setMessage(str)
				.setNegativeButton("返回", new SystemTipBackListener(activity))
				.setPositiveButton("确认", new SystemTipConfirmListener(activity)).show();
	}
	
	static void clearProgressDialog(PhoneMajiongActivity activity) {
		activity.progressDialog = null;
	}
	
	/**
	 * The hall layout is inflated once and reused. Controls are looked up only when needHallInit
	 * is set, and a RoomData is created first if releaseHallControls dropped it. player must be
	 * non-null, because its coins are always shown.
	 */
	static void showHall(PhoneMajiongActivity activity) {
		Logger.log("control_-->showhall");
		if (activity.hallLayout == null) {
			activity.hallLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.hall, null);
		}
		// The layout must be the content view before initHallControls, which finds its views
		// through the activity.
		activity.setContentView(activity.hallLayout);
		if (activity.needHallInit) {
			activity.needHallInit = false;
			if (activity.roomData != null) {
				activity.initHallControls();
			} else {
				activity.roomData = new RoomData();
				activity.initHallControls();
			}
		}
		if (activity.player.nickname != null) {
			activity.txtUsername.setText(activity.player.nickname);
		}
		activity.txtUserCoins.setText(Long.toString(activity.player.coins));
		if (!activity.hallShown) {
			activity.hallShown = true;
		}
	}
	
	static void resetClientState(PhoneMajiongActivity activity) {
		activity.clientState = 50;
	}
	
	/**
	 * Toggles the chat popup, and only when it has an anchor view. The type is stored even when
	 * nothing is shown.
	 */
	@Override
	public void toggleChatPopup(byte type)
	{
		popupType = type;
		if ((chatWindow != null) && (chatWindow.getAnchor() != null))
		{
			if (!chatWindow.getPopup().isShowing())
				chatWindow.getPopup().showAtLocation(chatWindow.getAnchor(), Gravity.CENTER, 0, 0);
			else
				chatWindow.getPopup().dismiss();
		}
		
	}
	
	/**
	 * A flag of 0 shows a short message. Any other flag opens a dialog whose confirm listener
	 * receives that flag.
	 */
	public final void showTip(String message,byte flag)
	{
		if (flag == 0)
			CommonUtil.showMessage(this, message, 0, false);
		else
			new AlertDialog.Builder(this).setTitle("系统提示").setMessage(message).setPositiveButton("确认", new TipConfirmListener(this, flag)).show();		
	}
	
	/**
	 * 初始化界面(oncreate)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		try
		{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			// The Config scales are static, so they are computed only while both are still 0,
			// normally on the first creation in the process.
			if (0==Config.scaleX&&0==Config.scaleY)
			{
				//屏幕像素密度
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
						
				// The swap makes screenHeight the longer side whatever the current orientation.
				// The log below prints the swapped values under each other's labels.
				if (screenHeight < screenWidth) {
					int tmp = screenHeight;
					screenHeight = screenWidth;
					screenWidth = tmp;
				}
				// Scales map a 1280 by 720 design to the screen. For example, 1920 by 1080 pixels
				// gives scaleX = 1920 / 1280 = 1.5 and scaleY = 1080 / 720 = 1.5.
				Config.scaleX = (float) (screenHeight / 1280.0);
				Config.scaleY = (float) (screenWidth / 720.0);
				Logger.log("screenWidth = " + screenHeight
						+ " screenHeight = " + screenWidth);
			}
			//设置界面为登陆界面
			setContentView(R.layout.loginwait);
			
			loginAnim1 = (ImageView) findViewById(R.id.loginAnim1);
			loginAnim2 = (ImageView) findViewById(R.id.loginAnim2);
			waitText=(TextView) findViewById(R.id.waitText);
			String[] str=new String[]{
					"长时间没有玩\n家入桌可以点击！",
					"想要进高倍底\n金房间玩的爽！",
					"有事要走开可\n以托管游戏！",
					"登录游戏就有\n奖，看看福袋里\n有什么吧！",
					"掉线了不要着\n急退出，等等看\n可以重连上！",
					"想和好友一起\n玩吗，点击推广\n可以邀请朋友一起玩！",
					"指尖上的扑克\n游戏，滑动就可\n出牌！",
					"不知道怎么玩\n，点击规则看下吧！",
					"反馈中心可以\n提出您的宝贵意见，\n那对我们很重要！",
					"每天登录就有\n奖，连续登陆奖\n励更多！",
					"手机和电脑山\n庄连通，旧有账\n号依然能用！",
					"手机山庄不怕\n没金币！领取低\n保不用愁! ",
					"金币越多，财\n富倍率越高，玩\n得更刺激！",
					"与赖子山庄用\n户无缝对接随时\n随地用手机玩扑克！"
			};
			// One tip is picked at random from all entries, since nextInt(length) returns 0 to
			// length - 1.
			Random random=new Random();
			int randomResult=random.nextInt(str.length);
			waitText.setText(str[randomResult]);
			
			DmConfig.scaleX = Config.scaleX;
			DmConfig.scaleY = Config.scaleY;
			DmConfig.density = Config.density;
				
			//等待界面动画
			Resources r=getResources();
			RelativeLayout.LayoutParams layout=(RelativeLayout.LayoutParams) waitText.getLayoutParams();
			float waitTextT=r.getDimension(R.dimen.waittext_margintop);
			float waitTextLf=r.getDimension(R.dimen.waittext_marginleft);
			layout.setMargins((int)(Config.scaleX*waitTextLf), (int)(Config.scaleY*waitTextT), 0, 0);
			
			layout=(RelativeLayout.LayoutParams) loginAnim1.getLayoutParams();
			float progTp=r.getDimension(R.dimen.progressbar_margintop);
			float progLf=r.getDimension(R.dimen.progressbar_marginleft);
			// The two animation views get offsets of 500 and 600 design units before scaling, so
			// they sit 100 units apart.
			layout.setMargins((int)(Config.scaleX*(progLf+500)), (int)(Config.scaleY*progTp), 0, 0);
			
			layout=(RelativeLayout.LayoutParams) loginAnim2.getLayoutParams();
			progTp=r.getDimension(R.dimen.progressbar_margintop);
			progLf=r.getDimension(R.dimen.progressbar_marginleft);
			layout.setMargins((int)(Config.scaleX*(progLf+600)), (int)(Config.scaleY*progTp), 0, 0);
			
			Logger.log("loginwait-->jiazai");
			
			loginAnimDrawable1 = (AnimationDrawable) loginAnim1.getBackground();
			loginAnim1.getViewTreeObserver().addOnPreDrawListener(new LoginAnim1PreDrawListener(this));
			
			loginAnimDrawable2 = (AnimationDrawable) loginAnim2.getBackground();
			loginAnim2.getViewTreeObserver().addOnPreDrawListener(new LoginAnim2PreDrawListener(this));
			
			//从上个页面获取数据
			Intent intent=getIntent();
			// Each flag is read only if present, so a missing extra keeps the field's default.
			if(intent.hasExtra("try")){
				tryLogin=intent.getBooleanExtra("try", false);
			}
			if(intent.hasExtra("tryaccount")){
				tryAccount=intent.getCharExtra("tryaccount", '0');
			}
			username=intent.getStringExtra("username");
			userPwd=intent.getStringExtra("userpwd");
			if(intent.hasExtra("rember")){
				remember=intent.getBooleanExtra("rember", false);
			}
			// The device id is hashed twice before use. The null check runs on the hashed value.
			TelephonyManager tm=(TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId=tm.getDeviceId();
			deviceId=HashUtil.hash(HashUtil.hash(deviceId));

			if (deviceId==null) {
				deviceId="";
			}
			StatsTracker.getInstance().setUser(username);
			// Created before anything that takes the handler. The static helpers and the other
			// threads post through this field.
			handler=new HallHandler(this);	
			
			//缓存应用
			app=(MyApp)this.getApplication();
			app.setHandler(handler);
			
			roomData = new RoomData();
			waitTimer = new GameTimer();
			waitTimer.setListener(this);
			
			coinManager=new CoinManager(this,handler);
			
			GameContext.getInstance(this);
			GameContext.register(this);
			gameClient = new ArenaClient(this, handler);
			
			// Music and effects follow the saved Settings before the hall music starts looping.
			if (soundPlayer == null)
			{
				soundPlayer = SoundPlayer.getInstance(getApplicationContext());
				//背景音乐
				soundPlayer.setMusicOn(Settings.musicOn);
				//背景特效
				soundPlayer.setSoundOn(Settings.soundOn);
				//加载并播放大厅背景音乐
				soundPlayer.playMusic(R.raw.hall, true);
			}
			// Started only after handler, waitTimer and the player-related objects exist, because
			// they receive this activity.
			new ReceiveThread(this).start();
			new CheckThread(this).start();
			
			// Kept in a field only so that finishActivity can drop the reference.
			workerThread = new WorkerThread(this);
			workerThread.start();
			//声音设置界面
			settingView=getLayoutInflater().inflate(R.layout.setting_main, null);
			// Popup sizes are given in 1280 by 720 design units and scaled like all other views.
			settingPopup=new PopupWindow(settingView, (int)(720*Config.scaleX), (int)(405*Config.scaleY));
			settingPopup.setFocusable(false);
			//设置外点击当前视图消失
			settingPopup.setOutsideTouchable(true);
			settingPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
			//设置界面音量值
			volumeText=(TextView) settingView.findViewById(R.id.volume);	
			RelativeLayout.LayoutParams linearParams =(RelativeLayout.LayoutParams) volumeText.getLayoutParams();
			int topMargin=linearParams.topMargin;
			linearParams.setMargins(linearParams.leftMargin,(int)(topMargin*Config.scaleY), 0, 0);
			
			volumeSeekBar=(SeekBar)  settingView.findViewById(R.id.syssetting_seekbar_volume);	
			bgMusicCheckBox=(CheckBox) settingView.findViewById(R.id.syssetting_cb_bgmusic);
			linearParams =(RelativeLayout.LayoutParams) bgMusicCheckBox.getLayoutParams();
			int leftMargin=linearParams.leftMargin;
			linearParams.setMargins((int)(leftMargin*Config.scaleX), linearParams.topMargin, 0, 0);
			bgEffectCheckBox=(CheckBox) settingView.findViewById(R.id.syssetting_cb_bgeffect);
			//设置界面参数
			volumeSeekBar.setProgress(soundPlayer.getVolume());
			bgMusicCheckBox.setChecked(Settings.musicOn);
			bgEffectCheckBox.setChecked(Settings.soundOn);
			
			volumeSeekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this));
			bgMusicCheckBox.setOnCheckedChangeListener(new MusicCheckListener(this));
			bgEffectCheckBox.setOnCheckedChangeListener(new EffectCheckListener(this));
					
			chatWindow=new ChatWindow(this, handler);
			chatWindow.getPopup().setFocusable(true);
			chatWindow.getPopup().setOutsideTouchable(true);
			chatWindow.getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			chatWindow.getPopup().setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
					
			// Each singleton popup is fetched with this activity and handler, reset, then fetched
			// again to set focus, outside touch and background. SponsorPopup is configured here
			// without a reset.
			CurrencyPopup.getInstance(this, handler);
			CurrencyPopup.reset();
			CurrencyPopup.getInstance(this, handler).getPopup().setFocusable(true);
			CurrencyPopup.getInstance(this, handler).getPopup().setOutsideTouchable(true);
			CurrencyPopup.getInstance(this, handler).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));		
			
			SponsorPopup.getInstance(this, handler).getPopup().setFocusable(true);
			SponsorPopup.getInstance(this, handler).getPopup().setOutsideTouchable(true);
			SponsorPopup.getInstance(this, handler).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			
			RulePopup.getInstance(this);
			RulePopup.reset();
			RulePopup.getInstance(this).getPopup().setFocusable(true);
			RulePopup.getInstance(this).getPopup().setOutsideTouchable(true);
			RulePopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));	
			
			SignupPopup.getInstance(this);
			SignupPopup.reset();
			SignupPopup.getInstance(this).getPopup().setFocusable(true);
			SignupPopup.getInstance(this).getPopup().setOutsideTouchable(true);
			SignupPopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));	
			
			RankPopup.getInstance(this);
			RankPopup.reset();
			RankPopup.getInstance(this).getPopup().setFocusable(true);
			RankPopup.getInstance(this).getPopup().setOutsideTouchable(true);
			RankPopup.getInstance(this).getPopup().setBackgroundDrawable(new BitmapDrawable(getResources()));
			//比赛场奖池
			Logger.log("MatchPricePool Init");
			MatchPricePool.getInstance(this);
			
			//推广界面
			tuiguangView=getLayoutInflater().inflate(R.layout.tuiguang_main, null);
			tuiguangPopup=new PopupWindow(tuiguangView, (int)(846*Config.scaleX), (int)(555*Config.scaleY));
			tuiguangPopup.setFocusable(true);
			tuiguangPopup.setOutsideTouchable(false);
			tuiguangPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
			
			//二维码
			tuiguangTwoCode=(ImageView) tuiguangView.findViewById(R.id.tuiguang_twoCode);
			RelativeLayout.LayoutParams twoCodeLayout=(RelativeLayout.LayoutParams)tuiguangTwoCode.getLayoutParams();
			twoCodeLayout.width=(int)(getResources().getDimension(R.dimen.tuiguang_twocode_width)*Config.scaleX);
			twoCodeLayout.height=(int)(getResources().getDimension(R.dimen.tuiguang_twocode_height)*Config.scaleY);
			twoCodeLayout.setMargins((int)(getResources().getDimension(R.dimen.tuiguang_twocode_left)*Config.scaleX), (int)(getResources().getDimension(R.dimen.tuiguang_twocode_top)*Config.scaleY), 0, 0);
			
			//信息按钮
			tuiguangInfoButton=(ImageButton) tuiguangView.findViewById(R.id.tuiguang_info);
			RelativeLayout.LayoutParams infoButtonLayout=(RelativeLayout.LayoutParams)tuiguangInfoButton.getLayoutParams();
			infoButtonLayout.width=(int)(getResources().getDimension(R.dimen.extendinfo_button_width)*Config.scaleX);
			infoButtonLayout.height=(int)(getResources().getDimension(R.dimen.extendinfo_button_height)*Config.scaleY);
			infoButtonLayout.setMargins((int)(getResources().getDimension(R.dimen.extendinfo_button_left)*Config.scaleX), (int)(getResources().getDimension(R.dimen.extendinfo_button_top)*Config.scaleY), 0, 0);
			tuiguangInfoButton.setOnClickListener(new TuiguangInfoClickListener(this));
			
			//关闭按钮
			tuiguangCloseButton=(ImageButton) tuiguangView.findViewById(R.id.tuiguang_close);
			RelativeLayout.LayoutParams closeButtonLayout=(RelativeLayout.LayoutParams)tuiguangCloseButton.getLayoutParams();
			closeButtonLayout.width=(int)(getResources().getDimension(R.dimen.extendclose_button_width)*Config.scaleX);
			closeButtonLayout.height=(int)(getResources().getDimension(R.dimen.extendclose_button_height)*Config.scaleY);
			closeButtonLayout.setMargins((int)(getResources().getDimension(R.dimen.extendclose_button_left)*Config.scaleX), (int)(getResources().getDimension(R.dimen.extendclose_button_top)*Config.scaleY), 0, 0);
			tuiguangCloseButton.setOnClickListener(new TuiguangCloseClickListener(this));
			
			//战绩界面
			int contentWidth=(int)(r.getDimension(R.dimen.content_width)*Config.scaleX);
			zhanjiView=getLayoutInflater().inflate(R.layout.zhanjipop, null);
			zhanjiPopup=new PopupWindow(zhanjiView, (int)(1064*Config.scaleX), (int)(646*Config.scaleY));
			zhanjiPopup.setFocusable(false);
			zhanjiPopup.setOutsideTouchable(true);
			zhanjiPopup.setBackgroundDrawable(new BitmapDrawable(getResources()));
			//初始化界面参数
			//scrollview
			zhanjiScroll=(ScrollView) zhanjiView.findViewById(R.id.scroll);
			RelativeLayout.LayoutParams scroll =(RelativeLayout.LayoutParams) zhanjiScroll.getLayoutParams();
			int scrollTop=(int)(r.getDimension(R.dimen.scroll_top)*Config.scaleY);
			int scrollLeft=(int)(r.getDimension(R.dimen.scroll_left)*Config.scaleX);
			scroll.width=(int)(r.getDimension(R.dimen.scroll_width)*Config.scaleX);
			scroll.height=(int)(r.getDimension(R.dimen.scroll_height)*Config.scaleY);
			scroll.setMargins(scrollLeft, scrollTop, 0, 0);
			
			//close按键
			zhanjiCloseButton=(ImageButton)zhanjiView.findViewById(R.id.close);
			RelativeLayout.LayoutParams close =(RelativeLayout.LayoutParams) zhanjiCloseButton.getLayoutParams();
			int closeLeft=(int)(r.getDimension(R.dimen.close_left)*Config.scaleX);
			int closeTop=(int)(r.getDimension(R.dimen.close_top)*Config.scaleY);
			close.width=(int)(r.getDimension(R.dimen.close_width)*Config.scaleX);
			close.height=(int)(r.getDimension(R.dimen.close_height)*Config.scaleY);
			close.setMargins(closeLeft, closeTop, 0, 0);
			
			// Each entry of zhanjiTexts is stored in the index order that showZhanji relies on.
			zhanjiTexts[0]=(TextView)zhanjiView.findViewById(R.id.firstHead);
			RelativeLayout.LayoutParams firstHead =(RelativeLayout.LayoutParams) zhanjiTexts[0].getLayoutParams();
			int firstHeadTop=(int)(r.getDimension(R.dimen.head_top)*Config.scaleY);
			int firstHeadLeft=(int)(r.getDimension(R.dimen.first_left)*Config.scaleX);
			firstHead.width=contentWidth;
			firstHead.setMargins(firstHeadLeft, firstHeadTop, 0, 0);
			
			zhanjiTexts[1]=(TextView)zhanjiView.findViewById(R.id.secondHead);
			RelativeLayout.LayoutParams secondHead =(RelativeLayout.LayoutParams) zhanjiTexts[1].getLayoutParams();
			int secondHeadLeft=(int)(r.getDimension(R.dimen.second_left)*Config.scaleX);
			secondHead.width=contentWidth;
			secondHead.setMargins(secondHeadLeft, firstHeadTop, 0, 0);
			
			zhanjiTexts[2]=(TextView)zhanjiView.findViewById(R.id.thirdHead);
			RelativeLayout.LayoutParams thirdHead =(RelativeLayout.LayoutParams) zhanjiTexts[2].getLayoutParams();
			int thirdHeadLeft=(int)(r.getDimension(R.dimen.third_left)*Config.scaleX);
			thirdHead.width=contentWidth;
			thirdHead.setMargins(thirdHeadLeft, firstHeadTop, 0, 0);
			
			zhanjiTexts[3]=(TextView)zhanjiView.findViewById(R.id.forthHead);
			RelativeLayout.LayoutParams forthHead =(RelativeLayout.LayoutParams) zhanjiTexts[3].getLayoutParams();
			int forthHeadLeft=(int)(r.getDimension(R.dimen.forth_left)*Config.scaleX);
			forthHead.width=contentWidth;
			forthHead.setMargins(forthHeadLeft, firstHeadTop, 0, 0);
			
			zhanjiTexts[4]=(TextView)zhanjiView.findViewById(R.id.firstContent);
			RelativeLayout.LayoutParams firstContent =(RelativeLayout.LayoutParams) zhanjiTexts[4].getLayoutParams();
			firstHeadLeft=(int)(r.getDimension(R.dimen.first_left)*Config.scaleX);
			firstContent.width=contentWidth;
			firstContent.setMargins(firstHeadLeft, 0, 0, 0);
			
			zhanjiTexts[5]=(TextView)zhanjiView.findViewById(R.id.secondContent);
			RelativeLayout.LayoutParams secondContent =(RelativeLayout.LayoutParams) zhanjiTexts[5].getLayoutParams();
			secondHeadLeft=(int)(r.getDimension(R.dimen.second_left)*Config.scaleX);
			secondContent.width=contentWidth;
			secondContent.setMargins(secondHeadLeft, 0, 0, 0);
			
			zhanjiTexts[6]=(TextView)zhanjiView.findViewById(R.id.thirdContent);
			RelativeLayout.LayoutParams thirdContent =(RelativeLayout.LayoutParams) zhanjiTexts[6].getLayoutParams();
			thirdHeadLeft=(int)(r.getDimension(R.dimen.third_left)*Config.scaleX);
			thirdContent.width=contentWidth;
			thirdContent.setMargins(thirdHeadLeft, 0, 0, 0);
			
			zhanjiTexts[7]=(TextView)zhanjiView.findViewById(R.id.forthContent);
			RelativeLayout.LayoutParams forthContent =(RelativeLayout.LayoutParams) zhanjiTexts[7].getLayoutParams();
			forthHeadLeft=(int)(r.getDimension(R.dimen.forth_left)*Config.scaleX);
			forthContent.width=contentWidth;
			forthContent.setMargins(forthHeadLeft, 0, 0, 0);
			
			zhanjiTexts[8]=(TextView)zhanjiView.findViewById(R.id.firstFinal);
			RelativeLayout.LayoutParams firstFinal =(RelativeLayout.LayoutParams) zhanjiTexts[8].getLayoutParams();
			int finalTop=(int)(r.getDimension(R.dimen.final_top)*Config.scaleY);
			firstHeadLeft=(int)(r.getDimension(R.dimen.first_left)*Config.scaleX);
			firstFinal.width=contentWidth;
			firstFinal.setMargins(firstHeadLeft, finalTop, 0, 0);
			
			zhanjiTexts[9]=(TextView)zhanjiView.findViewById(R.id.secondFinal);
			RelativeLayout.LayoutParams secondFinal =(RelativeLayout.LayoutParams) zhanjiTexts[9].getLayoutParams();
			int secondFinalLeft=(int)(r.getDimension(R.dimen.second_left)*Config.scaleX);
			secondFinal.width=contentWidth;
			secondFinal.setMargins(secondFinalLeft, finalTop, 0, 0);
			
			zhanjiTexts[10]=(TextView)zhanjiView.findViewById(R.id.thirdFinal);
			RelativeLayout.LayoutParams thirdFinal =(RelativeLayout.LayoutParams) zhanjiTexts[10].getLayoutParams();
			int thirdFinalLeft=(int)(r.getDimension(R.dimen.third_left)*Config.scaleX);
			thirdFinal.width=contentWidth;
			thirdFinal.setMargins(thirdFinalLeft, finalTop, 0, 0);
			
			zhanjiTexts[11]=(TextView)zhanjiView.findViewById(R.id.forthFinal);
			RelativeLayout.LayoutParams forthFinal =(RelativeLayout.LayoutParams) zhanjiTexts[11].getLayoutParams();
			int forthFinalLeft=(int)(r.getDimension(R.dimen.forth_left)*Config.scaleX);
			forthFinal.width=contentWidth;
			forthFinal.setMargins(forthFinalLeft, finalTop, 0, 0);
			
			zhanjiTexts[12]=(TextView)zhanjiView.findViewById(R.id.firstEnd);
			RelativeLayout.LayoutParams firstEnd =(RelativeLayout.LayoutParams) zhanjiTexts[12].getLayoutParams();
			int endTop=(int)(r.getDimension(R.dimen.end_top)*Config.scaleY);
			firstHeadLeft=(int)(r.getDimension(R.dimen.first_left)*Config.scaleX);
			firstEnd.width=contentWidth;
			firstEnd.setMargins(firstHeadLeft, endTop, 0, 0);
			
			zhanjiTexts[13]=(TextView)zhanjiView.findViewById(R.id.secondEnd);
			RelativeLayout.LayoutParams secondEnd =(RelativeLayout.LayoutParams) zhanjiTexts[13].getLayoutParams();
			int secondEndLeft=(int)(r.getDimension(R.dimen.second_left)*Config.scaleX);
			secondEnd.width=contentWidth;
			secondEnd.setMargins(secondEndLeft, endTop, 0, 0);
			
			zhanjiTexts[14]=(TextView)zhanjiView.findViewById(R.id.thirdEnd);
			RelativeLayout.LayoutParams thirdEnd =(RelativeLayout.LayoutParams) zhanjiTexts[14].getLayoutParams();
			int thirdEndLeft=(int)(r.getDimension(R.dimen.third_left)*Config.scaleX);
			thirdEnd.width=contentWidth;
			thirdEnd.setMargins(thirdEndLeft, endTop, 0, 0);
			
			zhanjiTexts[15]=(TextView)zhanjiView.findViewById(R.id.forthEnd);
			RelativeLayout.LayoutParams forthEnd =(RelativeLayout.LayoutParams) zhanjiTexts[15].getLayoutParams();
			int forthEndLeft=(int)(r.getDimension(R.dimen.forth_left)*Config.scaleX);
			forthEnd.width=contentWidth;
			forthEnd.setMargins(forthEndLeft, endTop, 0, 0);
			Logger.log("oncreate finish");
		}
		catch (Exception e)
		{
			Logger.log("Exception in phonemajiong oncreate " + e.toString());
		}
				
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		try {
			if (KeyEvent.KEYCODE_MENU == keyCode) {
				if (settingPopup != null) {
					if (!settingPopup.isShowing()) {
						Logger.log("声音设置！");
						settingPopup.showAtLocation(settingView, Gravity.CENTER, 0, 0);
					} else {
						settingPopup.dismiss();
					}
				}
			
			} else if (KeyEvent.KEYCODE_BACK == keyCode) {
				// An open record popup is closed first, whatever state the client is in.
				if (zhanjiPopup != null && zhanjiPopup.isShowing()){
					zhanjiPopup.dismiss();
					return true;
				}
				DmLog.log("onkeydown--dmclientState="+(gameClient == null ? null : gameClient.state));
				// Arena state 20: each press closes one open popup, checked in a fixed order. Only
				// when none is open does it ask to leave the match, with wording that depends on
				// whether the match has started.
				if (gameClient != null && 20 == gameClient.state) {
					DmLog.log("onkeydown--11111111");
					if(gameClient.getArenaPopup()!=null&&gameClient.getArenaPopup().isShowing()){
						gameClient.getArenaPopup().dismiss();
					}
					else if(gameClient.getRemindPopup()!=null&&gameClient.getRemindPopup().isShowing()){
						gameClient.getRemindPopup().dismiss();
					}
					else if(gameClient.getShopPopup()!=null&&gameClient.getShopPopup().isShowing()){
						gameClient.getShopPopup().dismiss();
					}
					else {
						DmLog.log("doOnKeyDown()");
						if(gameClient.matchView!=null&&gameClient.matchView.controller.match.started){
							new AlertDialog.Builder(PhoneMajiongActivity.this)
							.setTitle("提示")
							.setMessage("您正在比赛中,是否确认退出比赛?退出将视为您弃权,不会退还您报名所花费的门票或金币!")
							.setNegativeButton("取消", new MatchExitCancelListener(this))
							.setPositiveButton("确认", new MatchExitConfirmListener(this)).show();					
						} else {
							new AlertDialog.Builder(PhoneMajiongActivity.this)
							.setTitle("提示")
							.setMessage("比赛还未开始,是否确认退出比赛?退出将会退还您报名所花费的门票或金币!")
							.setNegativeButton("取消", new MatchQuitCancelListener(this))
							.setPositiveButton("确认", new MatchQuitConfirmListener(this)).show();
						}
					}
				} else if (50 == clientState) {
					if('1'==tryAccount){
						if(player!=null&&1==player.loginState&&!inSubLayer){
							new AlertDialog.Builder(PhoneMajiongActivity.this)
								.setTitle("退出提示")
								.setMessage("是否修改个性昵称和密码?")
								.setNegativeButton("退出", new TryAccountExitListener(this))
								.setPositiveButton("修改", new TryAccountModifyListener(this)).show();	
						}else if(inSubLayer&&player!=null&&1==player.loginState&&canReturnToHall){
							// canReturnToHall blocks repeated back presses while the hall is being
							// rebuilt; the handler sets it true again once the hall is rebuilt (message 2).
							canReturnToHall=false;
							Logger.log("返回到游戏列上一层"+inSubLayer);
							releaseHallControls();
							if(handler!=null){
								handler.sendEmptyMessage(2);
							}
							soundPlayer.playMusic(R.raw.hall,true);
							roomAdapter=null;
							inSubLayer=false;
						}
					}
					else
					{
						if(!inSubLayer&&player!=null&&1==player.loginState){
							new AlertDialog.Builder(PhoneMajiongActivity.this)
								.setTitle("提示")
								.setMessage("确认退出游戏？")
								.setNegativeButton("取消", new ExitGameCancelListener(this))
								.setPositiveButton("确认", new ExitGameConfirmListener(this)).show();						
						}else if(inSubLayer&&player!=null&&1==player.loginState&&canReturnToHall){
							canReturnToHall=false;
							Logger.log("返回到游戏列上一层"+inSubLayer);
							releaseHallControls();
							if(handler!=null){
								handler.sendEmptyMessage(2);
							}
							soundPlayer.playMusic(R.raw.hall,true);
							roomAdapter=null;
							inSubLayer=false;
						}
					}
				} else if (60 == clientState) {	
					if(settingPopup!=null&&settingPopup.isShowing()){
						settingPopup.dismiss();
					}
					else if(zhanjiPopup!=null&&zhanjiPopup.isShowing()){
						zhanjiPopup.dismiss();
					}
					else if(TableHolder.current.playing){
						new AlertDialog.Builder(PhoneMajiongActivity.this)
							.setTitle("提示")
							.setMessage("您正在游戏中,退出会扣除金币,确定要退出？")
							.setNegativeButton("取消", new BackInGameCancelListener(this))
							.setPositiveButton("确认", new BackInGameConfirmListener(this)).show();
					}else {
						new AlertDialog.Builder(PhoneMajiongActivity.this)
							.setTitle("提示")
							.setMessage("确认退出游戏到大厅？")
							.setNegativeButton("取消", new BackToHallCancelListener(this))
							.setPositiveButton("确认", new BackToHallConfirmListener(this)).show();						
					}
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
		} catch (Exception e) {
			Logger.log("PhoneMajiongActivity onKeyDown err:" + e.toString());
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	/**
	 * 删除大厅的控件
	 */
	final void releaseHallControls()
	{
		try
		{
			txtUsername = null;
			txtUserCoins = null;
			imgUsername = null;
			imgUserCoins = null;
			gameLogo = null;
			gameLogo2 = null;
			musicButton = null;
			extendButton = null;
			feedbackButton = null;
			waitText = null;
			loginAnim1 = null;
			loginAnim2 = null;
			switchAccountButton = null;
			shopButton = null;
			safeboxButton = null;
			roomImage = null;
			gameListLayout = null;
			hallLayout = null;
			roomData = null;
			needHallInit = true;
			exchangeButton = null;

		} catch (Exception e) {
			Logger.log("releaseHallControls err :" + e.toString());
		}
	}
		

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		pauseMusic(true);
		System.out.println("onPause....................");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		pauseMusic(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}		
	
	@Override
	public void onArenaNotice(final int code,final String text){
		gameClient.requesting=false;
		Message message=new Message();
		message.what=417;
		message.arg1=code;
		message.obj=text;
		handler.sendMessage(message);
	}	
	/**
	 * 显示自己战绩
	 */
	public final void showZhanji() {
		DmLog.log("case 410 战绩初始赋值");
		if(zhanjiPopup!=null){
			for (byte i = 0; i < 4; i++) {
				// 显示战绩
				if (zhanjiInfo[i].toString().charAt(0) == '0') {
					zhanjiTexts[i].setTextColor(Color.BLUE);
					zhanjiTexts[i+4].setTextColor(Color.BLUE);
					zhanjiTexts[i+8].setTextColor(Color.BLUE);
					zhanjiTexts[i+12].setTextColor(Color.BLUE);
				} else if(zhanjiInfo[i].toString().charAt(0) == '1'){
					zhanjiTexts[i].setTextColor(Color.RED);
					zhanjiTexts[i+4].setTextColor(Color.RED);
					zhanjiTexts[i+8].setTextColor(Color.RED);
					zhanjiTexts[i+12].setTextColor(Color.RED);
				}				
				zhanjiTexts[i].setText(zhanjiInfo[i].toString().substring(1));
			}
			
			for (byte i = 4; i < 16; i++) {
				zhanjiTexts[i].setText(zhanjiInfo[i].toString());
			}
			
			DmLog.log("case 410 即将打开战绩");
			// The popup is shown only while the arena client is in state 20. The texts are filled
			// in either way.
			if (gameClient.state==20) {
				DmLog.log("case 410 打开战绩");
				zhanjiPopup.showAtLocation(zhanjiView,Gravity.CENTER,0,0);
			}
			zhanjiCloseButton.setOnClickListener(new ZhanjiCloseListener(this));
		}
	}
	
	@Override
	public void openMail() {
		handler.sendEmptyMessage(203);

	}
	
	@Override
	public void toggleCurrencyPopup() {
		if (CurrencyPopup.getInstance(null, null).getAnchor() != null) {
			if (!CurrencyPopup.getInstance(null, null).getPopup().isShowing()) {
				CurrencyPopup.getInstance(null, null).getPopup().showAtLocation(
						CurrencyPopup.getInstance(null, null).getAnchor(), Gravity.CENTER, 0, 0);
			} else {
				CurrencyPopup.getInstance(null, null).getPopup().dismiss();
			}
		}
	}
	
	@Override
	public void toggleShopPopup() {
		if (gameClient != null && gameClient.getShopAnchor() != null) {
			if (!gameClient.getShopPopup().isShowing()) {
				gameClient.getShopPopup().showAtLocation(gameClient.getShopAnchor(), Gravity.CENTER,
						0, 0);
			} else {
				gameClient.getShopPopup().dismiss();
			}
		}
	}

	/**
	 * Sends nothing while the socket is reconnecting or before login has set loginState to 1, so
	 * disconnection stops heartbeats. socket must be non-null.
	 */
	@Override
	public void sendHeartbeat() {
		if (!socket.reconnecting && player != null && player.loginState == 1) {
			NetMessage msg = new NetMessage();
			msg.cmd = Requests.HEARTBEAT;
			msg.dest = -1;
			// The counter is taken modulo 0xFFFF and cast to short. For example, a counter of
			// 40000 gives 40000, which becomes -25536 as a short.
			msg.index = (short) (Config.msgCounter++ % 0xFFFF);
			send(CommonUtil.encode(msg));
		}
	}

	/**
	 * The first check is implied by the second, so this acts only when clientState is 60.
	 */
	@Override
	public void confirmExitGame() {
		if (50 != clientState && 60 == clientState) {
			if(settingPopup!=null&&settingPopup.isShowing()){
				settingPopup.dismiss();
			}
			if(TableHolder.current.playing){
				new AlertDialog.Builder(PhoneMajiongActivity.this)
				.setTitle("提示")
				.setMessage("您正在游戏中,退出会扣除金币,确定要退出？")
				.setNegativeButton("取消", new InGameExitCancelListener(this))
				.setPositiveButton("确认", new InGameExitConfirmListener(this)).show();
			}else {
				new AlertDialog.Builder(PhoneMajiongActivity.this)
					.setTitle("提示").setMessage("确认退出游戏到大厅？")
					.setNegativeButton("取消", new HallExitCancelListener(this))
					.setPositiveButton("确认", new HallExitConfirmListener(this)).show();	
			}
		}
	}

	@Override
	public void postGameEvent() {
		 Message message=new Message();
		 message.what=800;
		 message.arg1=9;
		 handler.sendMessage(message);
	}

	@Override
	public void postHallRefresh() {
		handler.sendEmptyMessage(180);
	}

	@Override
	public void onDisconnected() {
		if (gameClient == null || 20 != gameClient.state) {
			Message message=new Message();
			message.what=123;
			message.obj="与服务器断开连接,正在重连...";
			handler.sendMessage(message);
			if (player != null) {
				player.loginState = 0;
			}
		}
	}
	
	public final void sendTokenRequest() {
		send(Requests.tokenRequest(player.token));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1000)
		{
			if (data != null)
			{
				int result = data.getIntExtra("result", 1);
				if (0 == result)
				{
					Logger.log("PhoneMajiongActivity  支付成功!");
					CommonUtil.showMessage(PhoneMajiongActivity.this, "正在充值中,请稍后查询", 0, true);
					
					rechargeStartTime = System.currentTimeMillis();
					rechargeThread = new RechargeCheckThread(PhoneMajiongActivity.this);
					rechargeThread.start();
				}
				else
				{
					Toast.makeText(PhoneMajiongActivity.this, "购买失败", Toast.LENGTH_LONG).show();
					Logger.log("PhoneMajiongActivity  支付失败!");
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(tuiguangPopup!=null){
			tuiguangPopup.dismiss();
		}
		if(zhanjiPopup!=null){
			handler.sendEmptyMessage(208);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onTimerEvent(byte event) {
		try 
		{
			Logger.log("phonemajiong deoevent_step = "+event);
			if (event != 0)
			{
				String tip = null;
				if (10 == event) 
				{
					if (60 == clientState) 
					{
						return;
					}
					tip = "进入游戏超时,请重新入座!";
				} else if (20 == event) 
				{
					if (60 == clientState) 
					{
						return;
					}
					tip = "请求房间信息超时,请稍候请求房间信息!";
				} else if (30 == event) 
				{
					if (60 == clientState) 
					{
						return;
					}
					tip = "登陆游戏超时,请检查网络重新登陆";
				} else if (40 == event) 
				{
					tip = "登陆竞技场超时,请重新尝试";
					gameClient.loggingIn=false;
				}

				if (waitTimer!=null) {
					waitTimer.stop();
					waitTimer.event=0;
				}
				
				Message message=new Message();
				message.what=122;
				message.arg1=event;
				if (30==event) {
					message.arg2=1;
				}else {
					message.arg2=0;
				}
				message.obj=tip;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			Logger.log("Exception in phonemajiongActivity doEvent_step  err:"
					+ e.toString());
		}

	}

	@Override
	public void postArenaUpdate(int pool) {

		Message message=new Message();
		message.what=414;
		message.obj=pool;
		handler.sendMessage(message);
	}

	@Override
	public void postArenaResult(int rank) {
		Message message=new Message();
		message.what=415;
		message.obj=rank;
		handler.sendMessage(message);
	}

	@Override
	public void sendHandlerMessage(int what, int arg1, Object obj) {
		Message message=new Message();
		message.what=what;
		message.arg1=arg1;
		message.arg2=0;
		message.obj=obj;
		handler.sendMessage(message);
	}

	@Override
	public void selectArenaItem(int pos) {
		gameClient.select(pos);
		
	}

	@Override
	public void sendToArena(byte[] data) {
		Logger.log("add msgno272 to send");
		gameClient.send(data);
	}

	@Override
	public void onChatMessage(String str) {
		chatWindow.addMessage(str);
	}

	@Override
	public void sendData(byte[] msg) {
		send(msg);
	}

	/**
	 * If the first send fails, the calling thread sleeps one second and tries once more. The
	 * result of the second attempt is ignored.
	 */
	public final void send(byte[] bytes) {
		if (socket != null) {
			if(!socket.send(bytes))
			{
				//线程睡眠一秒后再次发送数据
				try 
				{
					Thread.sleep(1000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				socket.send(bytes);
			}
			
		} 
	}

	@Override
	public void stopMusic() {
		soundPlayer.stopMusic();
	}

	@Override
	public void onReconnect(boolean ok)
	{
		// With no packet received yet there is no player to resume, so this counts as a failure.
		if (ok && player != null)
		{
			// 获取token和最后接收到的消息index
			int token = player.token;
			short msgIndex = player.msgIndex;
			int playerID = player.uid;
			Logger.log("发送重连指令    msg_index = " + msgIndex);
			// The packet carries uid in valueA and the token in arr[0..3]. The last received index
			// sits low byte first in arr[4] and arr[5]: index 0x1234 puts 0x34 in arr[4] and 0x12
			// in arr[5]. Unlike other requests, msgCounter is read but not increased.
			NetMessage msg = new NetMessage();
			msg.cmd = Requests.RECONNECT;
			msg.dest = (byte) 0xff;
			msg.valueA = playerID;
			msg.index = (short) (Config.msgCounter % 0xFFFF);
			msg.arr = CommonUtil.writeInt(msg.arr, 0, token);
			msg.arr[5] = (byte) (msgIndex >> 8);
			msg.arr[4] = (byte) msgIndex;
			byte[] msgBytes = CommonUtil.encode(msg);

			// Each failed send is followed by a one-second sleep. With the check before the
			// increment, the loop gives up on the 57th failure, after about 57 seconds.
			byte retries = 0;
			// 重连
			while ((socket != null)&& !socket.sendReconnect(msgBytes)) 
			{
				
				try 
				{
					Thread.sleep(1000);
					if (retries > 55) 
					{
						break;
					}
					retries++;
				} 
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}												
			}

			// The reconnecting flag is cleared on both paths, so heartbeats can resume once
			// loginState is 1 again.
			if (socket != null) 
			{
				socket.reconnecting = false;
			}
			Logger.log("发送重连指令!");
		
		} 
		else
		{
			Logger.log("重新连接失败!");
			Message message=new Message();
			message.what=122;
			message.arg2=1;
			message.obj="重连失败,请重新登陆游戏!";
			handler.sendMessage(message);
			if (socket != null) 
			{
				socket.reconnecting = false;
			}
		}
	}

	@Override
	public void playSound(short sound) {
		if (soundPlayer != null) {
			soundPlayer.playSound(sound);
		}
	}

	@Override
	public void onStep(byte step) {
	}

	@Override
	public void onBuyCigarette(short cost, long sum, long playextraGold) {
		Message message=new Message();
		message.what=600;
		message.obj=cost + " " + sum + " " + playextraGold;
		handler.sendMessage(message);
		Logger.log("香烟   金币  = " + playextraGold + "数量 = " + sum + "单价 = " + cost);
	}

	@Override
	public void pauseMusic(boolean finished) {
		if (soundPlayer != null && Settings.musicOn)
		{
			if (finished)
			{
				soundPlayer.pauseMusic();
			}
			else
			{
				soundPlayer.resumeMusic();
			}
		}
	}

	@Override
	public void updateDMSort(SortItem[] items) {
		Logger.log("PhoneMajiongActivity updateDMSort");
		Message message=new Message();
		message.what=412;
		message.obj=items;
		handler.sendMessage(message);
	}

	@Override
	public void showZhanjiToHall(StringBuffer[] strings, int isUpdate) {
		DmLog.log("phone-->showZhanjiToHall-->isUpdate="+isUpdate);
		if (0==isUpdate) 
		{
			zhanjiInfo=strings;
			handler.sendEmptyMessage(418);
		}
		else if (1==isUpdate)
		{
			handler.sendEmptyMessage(419);
		}
		else if (2==isUpdate)
		{
			handler.sendEmptyMessage(420);
		}
	}

	@Override
	public void updateBaseRoomInfo(List baseRoomInfo) {
		Message message=new Message();
		message.what=413;
		message.obj=baseRoomInfo;
		handler.sendMessage(message);
	}
	
	@Override
	public void toggleArenaPopup() {
		if (gameClient != null) {
			Logger.log("竞技场按钮！");
			if (gameClient.getArenaAnchor() != null) {
				if (!gameClient.getArenaPopup().isShowing()) {
					gameClient.getArenaPopup().showAtLocation(gameClient.getArenaAnchor(), Gravity.CENTER, 0, 0);
				} else {
					gameClient.getArenaPopup().dismiss();
				}
			}
		}
	}
	
	@Override
	public void toggleRemindPopup() {
		if (gameClient != null && gameClient.getRemindAnchor() != null) {
			if (!gameClient.getRemindPopup().isShowing()) {
				gameClient.getRemindPopup().showAtLocation(gameClient.getRemindAnchor(), Gravity.CENTER, 0,
						0);
			} else {
				gameClient.getRemindPopup().dismiss();
			}
		}
	}
	
	/**
	 * Asks the server only when no rooms are cached for the selected game. Otherwise it shows the
	 * cached list. The index picks the game id from Config.gameIds and also becomes Config.gameId,
	 * which dealRoomInfoMsg checks against the reply.
	 */
	protected final void requestRoomList(int index) {
		if (roomData.roomCount == 0) {//房间数为0，则请求房间列表
			Logger.log("游戏列表获取！2_2");
			short selectedGameId = Config.gameId = Config.gameIds[index];
			Logger.log("发送请求房间列表!");
			// 请求房间列表
			NetMessage msg = new NetMessage();
			msg.cmd = Requests.ROOM_LIST;
			msg.dest = (byte) 0xff;
			msg.valueA = selectedGameId;
			msg.index = (short) (Config.msgCounter++ % 0xFFFF);

			gameLogo.setVisibility(View.VISIBLE);
			showProgress("正在获取房间列表...");
			// Event 20 makes a missing reply report the room-list timeout. The timeout value is in
			// GameTimer's units.
			waitTimer.event = 20;
			waitTimer.timeout = 15;
			waitTimer.start();
			// Sent once the timer runs, so that the reply's stop() is not lost.
			send(CommonUtil.encode(msg));
			Logger.log("游戏列表获取！2_3");
			Logger.log("zp...phone..." + Config.gameId + "...."
					+ Config.gameIds[index]);
		} else {//显示房间列表
			showRoomList();
		}
	}
	
	/**
	 * Any earlier dialog is cancelled first, so at most one progress dialog is shown.
	 */
	private void showProgress(String str) {
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(str);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
			
	}
	/**
	 * 处理房间列表消息
	 * @param message
	 */
	private void dealRoomInfoMsg(final NetMessage message) {
		Logger.log("in DealRoomInfoMsg!");
		if (waitTimer != null) {
			waitTimer.stop();
			waitTimer.event = 0;
		}
		final short roomCount = (short) message.valueA;//房间数目
		final short gameId = (short) message.valueB;
		final short requestIndex = (short) message.num;
		Logger.log("roomNum = " + roomCount
				+ "gameId = " + gameId + "valueB = " + message.valueB
				+ "num = " + requestIndex);
		// 比较消息游戏id和本地游戏id，相同则保存，不同则非法
		if (Config.gameId == gameId) {
			if (roomData.rooms != null) {
				for (byte i = 0; i < roomData.rooms.size(); i++) {
					Logger.log("i = " + i + " roomInfo = "
							+ roomData.rooms.get(i).name);
				}
			}
			// 解析当前消息包中所有房间信息
			for (short i = 0; i < roomCount; i++) {
				RoomInfo roomInfo = new RoomInfo();
				roomInfo.name = CommonUtil.readString(message.arr, i
						* 28 + 0, 16);// 房间名称
				Logger.log("roomName = " + roomInfo.name);
				roomInfo.minGold = CommonUtil.toInt(message.arr,
						i * 28 + 16);
				roomInfo.gameCode = CommonUtil.toInt(message.arr,
						i * 28 + 20);
				roomInfo.roomId = CommonUtil.toInt(message.arr,
						i * 28 + 24);
				// 将解析结果保存到房间列表缓冲区(房间名称排重)
				if (roomData.rooms.size() > 0) {
					byte j = 0;
					for (; j < roomData.rooms.size(); j++) {
						if (roomData.rooms.get(j).name.compareTo(
								roomInfo.name) == 0) {
							break;
						}
					}
					if (j == roomData.rooms.size()) {// 不存在该房间
						roomData.rooms.add(roomInfo);
						roomData.roomCount++;
					}
				} else {
					roomData.rooms.add(roomInfo);
					roomData.roomCount++;
				}
			}

			// Only a reply with num 0 asks the handler, through message 130, to refresh an
			// existing adapter.
			if (roomAdapter != null && requestIndex == 0) {
				handler.sendEmptyMessage(130);
			}
			roomListReceived=true;
			}else {
			Logger.log("err gameid");
		}

	}
	
	/**
	 * Does nothing until initHallControls has found the grid. The adapter shows roomData.rooms as
	 * created in initHallControls.
	 */
	final void showRoomList() {
		if (roomGrid != null) {
			// 显示房间信息
			Logger.log("显示房间信息：");
			roomGrid.setVisibility(View.VISIBLE);
			roomGrid.setAdapter(roomAdapter);
			roomGrid.setOnItemClickListener(new RoomItemClickListener(this));
		}

	}
	
	/**
	 * Must run after the hall layout is the content view, since every view is found through the
	 * activity. It wires the hall buttons, builds the game logos, creates the room adapter if
	 * needed and scales every position from the design dimensions.
	 */
	final void initHallControls() {
		imgUsername = (ImageView) findViewById(R.id.img_username);
		txtUsername = (TextView) findViewById(R.id.txt_username);
		imgUserCoins = (ImageView) findViewById(R.id.img_usercoins);
		txtUserCoins = (TextView) findViewById(R.id.txt_usercoins);
		gameLogo = (ImageView) findViewById(R.id.gameLogo);
		gameLogo2 = (ImageView) findViewById(R.id.gameLogo2);
		switchAccountButton = (ImageButton) findViewById(R.id.qiehuanzhanghao);
		exchangeButton = (ImageButton) findViewById(R.id.duihuan);
		shopButton = (ImageButton) findViewById(R.id.shangcheng);
		safeboxButton = (ImageButton) findViewById(R.id.safeboxButton);
		imgTop=(ImageView)findViewById(R.id.imgTop);
		hallButton = (ImageButton) findViewById(R.id.hall_button);
		hallButton.setVisibility(View.INVISIBLE);
		//切换账号
		switchAccountButton.setOnClickListener(new SwitchAccountClickListener(this));
		//商城
		shopButton.setOnClickListener(new ShopClickListener(this));
		//兑换
		if(Config.showExchange){
			exchangeButton.setOnClickListener(new ExchangeClickListener(this));
		}else{
			exchangeButton.setVisibility(View.INVISIBLE);
		}
		//福袋
		safeboxButton.setOnClickListener(new SafeboxClickListener(this));
		//推广
		extendButton=(Button) findViewById(R.id.extendButton);
		extendButton.setOnClickListener(new ExtendClickListener(this));
		//反馈
		feedbackButton=(Button) findViewById(R.id.feedbackButton);
		feedbackButton.setOnClickListener(new FeedbackClickListener(this));
		//声音
		musicButton=(Button) findViewById(R.id.musicButton);
		// The button shows the opposite action: a close-music image while music is on.
		if(Settings.musicOn){
			musicButton.setBackgroundResource(R.drawable.closemusic);
		}else{
			musicButton.setBackgroundResource(R.drawable.openmusic);
		}  
		musicButton.setOnClickListener(new MusicClickListener(this));
		//奖池
		rewardPoolBg = (ImageView) findViewById(R.id.reward_pool_bg);
		rewardPoolText = (TextView) findViewById(R.id.txt_reward_pool);
		rewardPoolBg.setVisibility(View.INVISIBLE);
		rewardPoolText.setVisibility(View.INVISIBLE);
		roomImage = (ImageView) findViewById(R.id.imgRoom2);
		roomImage.setVisibility(View.INVISIBLE);
		//游戏
		gameScroll = (HorizontalScrollView) findViewById(R.id.gamescroll);
		gameListLayout = (LinearLayout) findViewById(R.id.gameList2);
		
		int width = (int) (Config.scaleX * getResources().getDimension(R.dimen.moregame_gridview_item_width));
		int height = (int) (Config.scaleY * getResources().getDimension(R.dimen.moregame_gridview_item_height));
		for (int i = 0; i < gameImages.length; i++) {
			ImageView logo = new ImageView(this);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
			logo.setLayoutParams(layoutParams);
			logo.setScaleType(ImageView.ScaleType.FIT_XY);
			logo.setBackgroundDrawable(getResources().getDrawable(gameImages[i]));
			RelativeLayout rLayout = new RelativeLayout(this);
			rLayout.addView(logo);
			// Every logo after the first gets a left margin of 400 design units, for example 600
			// pixels when scaleX is 1.5.
			if (i != 0) {
				RelativeLayout.LayoutParams rlayoutp = (RelativeLayout.LayoutParams) logo.getLayoutParams();
				rlayoutp.setMargins((int) (400* Config.scaleX), 0, 0, 0);
			}
			gameListLayout.addView(rLayout);
			logo.setClickable(true);
			logo.setOnClickListener(new GameLogoClickListener(this,i));
		}
		
		//房间列表
		roomGrid = (GridView) findViewById(R.id.gridview);
		// The adapter is reused across hall rebuilds until clearRoomAdapter or the back key sets
		// it to null.
		if (roomAdapter == null) {
			roomAdapter = new RoomAdapter(getApplicationContext(), roomData.rooms);
		}
		//配置控件位置
		Resources r=getResources();
		RelativeLayout.LayoutParams linearParams=null;
		
		linearParams =(RelativeLayout.LayoutParams) imgUsername.getLayoutParams();
		int topMargin=(int)(r.getDimension(R.dimen.hall_imgusername_top)*Config.scaleY);
		int leftMargin=(int)(r.getDimension(R.dimen.hall_imgusername_left)*Config.scaleX);
		linearParams.width=(int)(r.getDimension(R.dimen.hall_imgusername_width)*Config.scaleX);
		linearParams.height=(int)(r.getDimension(R.dimen.hall_imgusername_height)*Config.scaleY);
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
		linearParams=(RelativeLayout.LayoutParams) txtUsername.getLayoutParams();
		topMargin=(int)(r.getDimension(R.dimen.hall_txtusername_top)*Config.scaleY);
		leftMargin=(int)(r.getDimension(R.dimen.hall_txtusername_left)*Config.scaleX);
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
				
		linearParams =(RelativeLayout.LayoutParams) imgUserCoins.getLayoutParams();
		topMargin=(int)(r.getDimension(R.dimen.hall_imgusercoin_top)*Config.scaleY);
		leftMargin=(int)(r.getDimension(R.dimen.hall_imgusercoin_left)*Config.scaleX);
		linearParams.width=(int)(r.getDimension(R.dimen.hall_imgusercoin_width)*Config.scaleX);
		linearParams.height=(int)(r.getDimension(R.dimen.hall_imgusercoin_height)*Config.scaleY);
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
		linearParams=(RelativeLayout.LayoutParams) txtUserCoins.getLayoutParams();
		topMargin=(int)(r.getDimension(R.dimen.hall_txtusercoin_top)*Config.scaleY);
		leftMargin=(int)(r.getDimension(R.dimen.hall_txtusercoin_left)*Config.scaleX);
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
		linearParams=(RelativeLayout.LayoutParams) gameLogo.getLayoutParams();
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.gamelogo_margintop));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.gamelogo_marginleft));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.gamelogo_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.gamelogo_height));
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
		linearParams=(RelativeLayout.LayoutParams) gameLogo2.getLayoutParams();
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.gamelogo2_margintop));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.gamelogo2_marginleft));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.gamelogo2_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.gamelogo2_height));
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
		linearParams=(RelativeLayout.LayoutParams) roomImage.getLayoutParams();
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.room_top));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.room_left));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.room_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.room_height));
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
		linearParams=(RelativeLayout.LayoutParams) rewardPoolBg.getLayoutParams();//奖池
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.reward_pool_top));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.reward_pool_left));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.reward_pool_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.reward_pool_height));
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
				
		linearParams=(RelativeLayout.LayoutParams) rewardPoolText.getLayoutParams();
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.edit_reward_pool_top));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.edit_reward_pool_left));
		linearParams.setMargins(leftMargin, topMargin, 0, 0);		
			
		linearParams=(RelativeLayout.LayoutParams) imgTop.getLayoutParams();
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.imgTop_top));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.imgTop_left));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.imgTop_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.imgTop_height));
		linearParams.setMargins(leftMargin, topMargin, 0, 0);
		
		if(Config.showExchange){
			linearParams=(RelativeLayout.LayoutParams) musicButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.music_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.music_marginleft));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.music_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.music_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) switchAccountButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.qiehuanzhanghao_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.qiehuanzhanghao_marginleft));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.qiehuanzhanghao_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.qiehuanzhanghao_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) shopButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.shangcheng_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.shangcheng_marginleft));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.shangcheng_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.shangcheng_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) exchangeButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.duihuan_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.duihuan_marginleft));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.duihuan_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.duihuan_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) safeboxButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.fudai_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.fudai_marginleft));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.fudai_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.fudai_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			 
			linearParams=(RelativeLayout.LayoutParams) extendButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.tuiguang_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.tuiguang_marginleft));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.tuiguang_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.tuiguang_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) feedbackButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.hall_fankui_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.hall_fankui_marginleft));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.hall_fankui_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.hall_fankui_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
		}else{
			linearParams=(RelativeLayout.LayoutParams) musicButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.music_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.music_marginleft_1));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.music_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.music_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) switchAccountButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.qiehuanzhanghao_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.qiehuanzhanghao_marginleft_1));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.qiehuanzhanghao_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.qiehuanzhanghao_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) shopButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.shangcheng_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.shangcheng_marginleft_1));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.shangcheng_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.shangcheng_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) exchangeButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.duihuan_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.duihuan_marginleft_1));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.duihuan_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.duihuan_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) safeboxButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.fudai_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.fudai_marginleft_1));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.fudai_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.fudai_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) extendButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.tuiguang_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.tuiguang_marginleft_1));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.tuiguang_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.tuiguang_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
			
			linearParams=(RelativeLayout.LayoutParams) feedbackButton.getLayoutParams();
			topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.hall_fankui_margintop));
			leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.hall_fankui_marginleft_1));
			linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.hall_fankui_width));
			linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.hall_fankui_height));
			linearParams.setMargins(leftMargin, topMargin, 0, 0);
		}
			
		linearParams=(RelativeLayout.LayoutParams) gameScroll.getLayoutParams();//游戏
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.moregame_margintop));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.moregame_marginleft));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.moregame_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.moregame_height));
		linearParams.setMargins(leftMargin, topMargin, leftMargin, 0);
			
		linearParams=(RelativeLayout.LayoutParams) roomGrid.getLayoutParams();//房间列表
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.page_margintop));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.page_marginleft2));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.page_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.page_height));
		linearParams.setMargins(leftMargin, topMargin, leftMargin, 0);
			
		//设置GridView的属性
		int columnWidth = (int) (Config.scaleX * r.getDimension(R.dimen.moregame_gridview_columnwidth));
		roomGrid.setColumnWidth(columnWidth);//设置列的宽度
		int horizontalSpacing = (int) (Config.scaleX * r.getDimension(R.dimen.moregame_gridview_horizontalspacing2));
		roomGrid.setHorizontalSpacing(horizontalSpacing);//设置图片横向间距
		int verticalSpacing = (int) (Config.scaleY * r.getDimension(R.dimen.moregame_gridview_verticalspacing));
		roomGrid.setVerticalSpacing(verticalSpacing);//设置图片垂直间距
		roomGrid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			
		//大厅按钮
		linearParams=(RelativeLayout.LayoutParams) hallButton.getLayoutParams();
		topMargin=(int)(Config.scaleY*r.getDimension(R.dimen.hall_top));
		leftMargin=(int)(Config.scaleX*r.getDimension(R.dimen.hall_left));
		linearParams.width=(int)(Config.scaleX*r.getDimension(R.dimen.hall_width));
		linearParams.height=(int)(Config.scaleY*r.getDimension(R.dimen.hall_height));
		linearParams.setMargins(leftMargin, topMargin, 0, 0);	
	}
}
