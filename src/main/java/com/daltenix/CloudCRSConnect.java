/*
 * Sends an image to a cloud recognition endpoint as a multipart POST and passes the HTTP status
 * and response body to a NetworkCallback. The constructor stores the user identifier, language and
 * target code. search sends these as form fields, together with the device description, the search
 * parameters and the EmotionsAR security token.
 */
package com.daltenix;

import com.talrinia.sdk.EmotionsAR;

import multipart.MediaType;

import multipart.MultipartBuilder;
import multipart.MultipartBody;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;

import java.net.HttpURLConnection;

import multipart.FilePart;

import multipart.RequestUtils;

public class CloudCRSConnect extends CRSConnect {

	private String mIdentifier;
	private String mLanguage;
	private String mTarget;
	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int HTTP_TIMEOUT = 5000;
	/**
	 * Built once per instance as manufacturer, space, model, " - ", then the OS release.
	 */
	private String mDevice = android.os.Build.MANUFACTURER + " "  + android.os.Build.MODEL + " - " + android.os.Build.VERSION.RELEASE;
	/**
	 * The api.recognition.url system property overrides the default endpoint; it is read once,
	 * when the class loads.
	 */
	private static final String RECOGNITION_URL = System.getProperty("api.recognition.url", "https://recognition.example/apiMobile/v0/recognizeImage");

	@Override
	public void search(SearchParams sp, NetworkCallback callback) throws IOException {
		MultipartBuilder builder = new MultipartBuilder();
		builder.type = 2;
		builder.addPart("image", new FilePart(sp.image, "query.img"));
		builder.addPart("version", RequestUtils.encode(sp.sdkVersion));
		builder.addPart("app_id_catch", RequestUtils.encode(sp.appID));
		builder.addPart("collectionToken", RequestUtils.encode(sp.token));
		builder.addPart("securityToken", RequestUtils.encode(EmotionsAR.getSecurityToken()));
		builder.addPart("target_code", RequestUtils.encode(mTarget));
		builder.addPart("lang", RequestUtils.encode(mLanguage));
		builder.addPart("userEmail", RequestUtils.encode(mIdentifier));
		builder.addPart("device", RequestUtils.encode(mDevice));

		MultipartBody postData = builder.build();

		URL url = new URL(RECOGNITION_URL);
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setUseCaches(true);
		connection.setConnectTimeout(HTTP_TIMEOUT);
		connection.setReadTimeout(HTTP_TIMEOUT);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Connection", "Keep-Alive");
		connection.setRequestProperty("Accept", "application/json");
		connection.setRequestProperty("Cache-Control", "max-age=2, private, must-revalidate");
		// The length and content type are taken from the built body, so build() must run before
		// these headers are set.
		connection.setRequestProperty("Content-Length", Long.toString(postData.length));
		connection.setRequestProperty("Content-Type", ((MediaType) postData.contentType).getValue());
		// getOutputStream already opens the connection, so the body is sent here and the later
		// connect() call has no further effect.
		RequestUtils.write(postData, connection.getOutputStream());
		connection.connect();

		String data;
		// HttpURLConnection throws FileNotFoundException from getInputStream for some error
		// statuses such as 404, so the error stream is read and the callback still receives the
		// body.
		try {
			data = RequestUtils.read(connection.getInputStream());
		} catch (FileNotFoundException e) {
			data = RequestUtils.read(connection.getErrorStream());
		}

		callback.onResult(connection.getResponseCode(), data);
	}

	public CloudCRSConnect(String identifier, String language, String target) {
		mIdentifier = identifier;
		mLanguage = language;
		mTarget = target;
	}
}
