/*
 * Holds the shared recorder, player and target file that the AIR-callable functions act on, and
 * publishes those functions by name. Each function object casts the context it receives to this
 * class, stores the activity in mContext, and then calls StartRec, StopRec, PlayMp3 or StopMp3
 * here, or reads mFile. Recording and playback use the same file, so playback replays the last
 * recording. m_State tracks which one is active (0 idle, 1 recording, 2 playing), so starting a
 * recording first tears down whatever is running.
 */
package com.czt.mp3recorder.ane;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.czt.mp3recorder.ane.fun.AmrMp3Function;
import com.czt.mp3recorder.ane.fun.AppIsInstall;
import com.czt.mp3recorder.ane.fun.AppKill;
import com.czt.mp3recorder.ane.fun.AppVersion;
import com.czt.mp3recorder.ane.fun.PlayMp3Function;
import com.czt.mp3recorder.ane.fun.StartRecFunction;
import com.czt.mp3recorder.ane.fun.StopMp3Function;
import com.czt.mp3recorder.ane.fun.StopRecFunction;
import com.czt.mp3recorder.ane.fun.UpLoaderFunction;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ExtensionContext extends FREContext {

	/** 录音对象 */
	private MediaRecorder m_Rec;
	/** 播放对象 */
	private MediaPlayer m_Player;
	/** 录音存放文件 */
	public File mFile = new File(Environment.getExternalStorageDirectory(),
			"rec.amr");
	/** 普通的Context */
	public Context mContext = null;
	/** ANE外部的Context */
	public FREContext mFREObj = null;
	/** 录音的状态 0:初始化 ;  1 正在录制 2 正在播放*/
	private int m_State = 0;

	@Override
	public void dispose() {
		// Both stop methods check for null, so dispose works whether or not anything was started,
		// and both leave m_State at 0.
		StopRec();
		StopMp3();
	}

	@Override
	public Map<String, FREFunction> getFunctions() {
		// The keys are the names AIR code uses to call each function; every call builds a new map
		// with fresh function instances.
		Map<String, FREFunction> funs = new HashMap<String, FREFunction>();
		/** 录制 start */
		funs.put("Client_RecStart", new StartRecFunction());
		funs.put("Client_RecStop", new StopRecFunction());
		/** 录制 end */
		/** 播放 start */
		funs.put("Client_Mp3Start", new PlayMp3Function());
		funs.put("Client_Mp3Stop", new StopMp3Function());
		funs.put("Client_Mp3File", new AmrMp3Function());
		/** 播放 end */
		/** 检测软件 start */
		funs.put("Client_AppIsInstall", new AppIsInstall());
		funs.put("Client_AppKill", new AppKill());
		funs.put("Client_AppVersion", new AppVersion());
		/** 检测软件 end */
		/** 上传 start */
		funs.put("Client_UpLoader", new UpLoaderFunction());
		/** 上传 end */
		return funs;
	}

	/**
	 * 开始录制MP3
	 */
	public void StartRec() {
		// Recording over an active recording first finishes and releases the old recorder; because
		// the file path is fixed, the new recording overwrites the old one.
		if (m_State == 1)// 如果正在录制
		{
			StopRec();
		}
		if (m_State == 2) // 如果正在播放
		{
			StopMp3();
		}

		// The recorder is created outside the try, so only the setup calls below are covered by
		// the cleanup in the catch.
		m_Rec = new MediaRecorder();
		try {
			// 设置录音的声音来源
			m_Rec.setAudioSource(MediaRecorder.AudioSource.MIC);
			// 设置录制的声音的输出格式（要放在setAudioEncoder之前）
			m_Rec.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			// 设置声音采样数
			m_Rec.setAudioSamplingRate(44100);
			// 设置声音编码的比特率
			m_Rec.setAudioEncodingBitRate(96000);
			// 录制的声音保存的文件
			m_Rec.setOutputFile(mFile.getAbsolutePath());
			// 设置录制声音的编码格式（必须aac，要放在setOutputFormat之后）
			m_Rec.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// 准备录制
			m_Rec.prepare();
			m_Rec.start();
			// State switches to recording only after start succeeds; on any failure it stays 0,
			// either from the stop calls above or because it was already 0.
			m_State = 1;
		} catch (Exception e) {
			Log.e("ccsz", "StartRec:权限错误! " + e.toString());
			e.printStackTrace();
			// Releasing here frees the recorder's resources, and clearing the field lets a later
			// StopRec skip it.
			m_Rec.release();
			m_Rec = null;
		}
	}

	/**
	 * 停止录制MP3
	 */
	public void StopRec() {
		if (m_Rec != null) {
			try {
				m_Rec.stop();
			} catch (RuntimeException e) {
				// stop throws when no audio was captured since start; the recorder is still released.
				Log.e("ccsz", "StopRec:" + e.toString());
			}
			// reset then release return the recorder to idle and free it; clearing the field makes
			// a repeated StopRec do nothing but set the state.
			m_Rec.reset();
			m_Rec.release();
			m_Rec = null;
		}
		// State is set to 0 unconditionally, even when nothing was recording or when playback is
		// active.
		m_State = 0;
	}

	/**
	 * 播放MP3
	 */
	public void PlayMp3() {
		// An earlier player is stopped through StopMp3 if it is still playing, or simply released
		// otherwise; if isPlaying throws, the reference is just dropped.
		if (m_Player != null) {
			try {
				if (m_Player.isPlaying()) {
					StopMp3();
				} else {
					m_Player.release();
				}
			} catch (IllegalStateException e) {
				m_Player = null;
			}
		}
		// The listener reports the end of playback to AIR as a status event with code
		// mp3playComplete and an empty level; it does not change m_State.
		m_Player = new MediaPlayer();
		// 用于监听多媒体文件播放完毕事件
		m_Player
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						Log.d("tag", "播放完毕");
						dispatchStatusEventAsync("mp3playComplete", "");
					}
				});
		try {
			// 为多媒体对象设置播放路径
			m_Player.setDataSource(mFile.toString());
			m_Player.prepare();
			m_Player.start();
			m_State = 2;
		} catch (Exception e) {
			e.printStackTrace();
			// Any setup failure releases the player and clears the field; m_State is left
			// unchanged.
			m_Player.release();
			m_Player = null;
		}
	}

	/**
	 * 停止播放MP3音频文件。
	 */
	public void StopMp3() {
		if (m_Player != null) {
			// Stops and frees the player; the state returns to 0 even if no player existed.
			m_Player.stop();
			m_Player.release();
			m_Player = null;
		}
		m_State = 0;
	}

	@SuppressWarnings("unused")
	public boolean UpLoaderFile(Map<String, String> params,
			String fileFormName, File uploadFile, String WebUrl) {
		// Returns true only when the request completes without an exception. The response body is
		// printed using the platform default charset, and failures are logged under the ccsz tag.
		boolean ret = false;
		try {
			HttpPostUtil u = new HttpPostUtil(WebUrl);
			u.addFileParameter(fileFormName, uploadFile);
			u.addTextParameter(params);
			byte[] b = u.send();
			System.out.println(new String(b));
			ret = true;
		} catch (Exception e) {
			Log.e("ccsz", "UpLoaderFile:" + e.toString());
		}
		return ret;
	}
}
