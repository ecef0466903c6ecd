/*
 * Fetches a list of start images from a remote endpoint, downloads each image that is not yet
 * saved under SmartContent.START_PATH, and then stops itself. onStartCommand starts the async list
 * request. A successful, non-empty list is handed to a background MyThread, while an error or
 * empty result goes straight to the handler. Every path ends by sending message 1 to the handler,
 * which calls stopSelf, so the service lives only until the list has been handled.
 */
package com.smart.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.smart.common.OkHttpClientManager;
import com.smart.songpan.app.SmartContent;
import com.smart.model.Result;
import com.smart.model.Start_img;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownLoadService extends Service {
	/**
	 * Items from each successful response are appended here; MyThread later reads the list on its
	 * own thread.
	 */
	private List<Start_img> mListUrl=new ArrayList<Start_img>();
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start command issues a new request, and its results are appended to mListUrl.
		getStartImgUrl();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
	private void getStartImgUrl(){
		OkHttpClientManager.getAsyn("http://www.news-portal.example/do/myapi/startimg.php",
				new OkHttpClientManager.ResultCallback<Result<Start_img>>() {
					@Override
					public void onError(Request request, Exception e) {
						handler.sendEmptyMessage(1);
					}
 
					@Override
					public void onResponse(Result<Start_img> response) {
						// Only status 1 with a non-null, non-empty list starts the download
						// thread; every other outcome sends message 1 so the service still stops.
						if (response != null&&response.getStatus() == 1) {
							if(response.getList()!=null){
								mListUrl.addAll(response.getList());
							if(mListUrl!=null&&response.getList().size()>0){
								new Thread(new MyThread()).start();
							}else{
								handler.sendEmptyMessage(1);
							}
							}else{
								handler.sendEmptyMessage(1);
							}
						}else{
							handler.sendEmptyMessage(1);
						}
					}
				});
	}
	
	public class MyThread implements Runnable{
		@Override
		public void run() {
			try{
				for (int i = 0; i < mListUrl.size(); i++) {
				// The file is named by image id with a ".JPEG" suffix, and an id whose file
				// already exists is not downloaded again.
				File fileImg = new File(SmartContent.START_PATH+"/"+mListUrl.get(i).getId()+".JPEG");
				if(!fileImg.exists()){	
					byte[] data = getImage(mListUrl.get(i).getPicurl());
					SDcardtoFile.WriteToFile(mListUrl.get(i).getId() + ".JPEG", data);
			    }
				}
				// Message 1 is sent after the loop and also in the catch, so the service stops
				// whether all downloads finish or an exception ends the loop early.
				handler.sendEmptyMessage(1);
			}catch(Exception e){
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
		}
	}
	
	/**
	 * Blocking GET with a 5-second connect timeout. The body is read only when the response code
	 * is 200; otherwise null is returned. It runs on MyThread because Android does not allow
	 * network I/O on the main thread.
	 */
	public byte[] getImage(String path) throws Exception {
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5 * 1000);
		conn.setRequestMethod("GET");
		InputStream inStream = conn.getInputStream();
		if (conn.getResponseCode() == 200) {
			return readStream(inStream);
		}
		return null;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1, closes both
	 * streams, and returns all the bytes, so the whole body is held in memory at once.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
	
	/**
	 * Created with the no-arg constructor while the service is built on the main thread, so
	 * stopSelf runs there rather than on the download thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				DownLoadService.this.stopSelf();
			} 
		}
	};
}
