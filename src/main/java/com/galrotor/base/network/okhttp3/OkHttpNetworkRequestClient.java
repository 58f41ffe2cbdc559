/*
 * Sends NetworkRequest objects through OkHttp asynchronously and reports each outcome to the
 * request's own listener. send builds an OkHttp Request from the headers, method, parameters and
 * content type. It enqueues the call and records it in calls so that cancel can find it.
 * RequestCallback removes that entry when OkHttp finishes, then delivers either a whole string or
 * a raw byte stream. The timeout setters swap client for a rebuilt copy, and only GET and POST
 * requests are ever sent.
 */
package com.galrotor.base.network.okhttp3;

import com.galrotor.base.network.INetworkRequestClient;
import com.galrotor.base.network.NetworkRequest;
import com.galrotor.base.network.OnNetworkRequestListener;
import com.galrotor.base.network.OnSimpleNetworkRequestListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class OkHttpNetworkRequestClient extends INetworkRequestClient {

	/**
	 * Replaced by each timeout setter, so calls already enqueued keep the client they were created
	 * with.
	 */
	public OkHttpClient client;

	/**
	 * Entries are added in send() and removed by RequestCallback on OkHttp's callback threads, so
	 * the map is synchronized.
	 */
	public final Map<NetworkRequest, Call> calls = Collections.synchronizedMap(new HashMap<>());

	public OkHttpNetworkRequestClient() {
		client = new OkHttpClient();
	}

	public static OkHttpNetworkRequestClient create() {
		return new OkHttpNetworkRequestClient();
	}

	@Override
	public void cancel(NetworkRequest request) {
		// Only in-flight requests are in the map, so a request that has finished or was never sent
		// gives null and is ignored.
		final Call call = calls.get(request);
		if (call != null && !call.isCanceled()) {
			call.cancel();
		}
	}

	@Override
	public void send(NetworkRequest request) {
		Request.Builder builder = new Request.Builder();
		Map<String, String> headers = request.getHeaders();
		if (headers != null) {
			for (Map.Entry<String, String> h : headers.entrySet()) {
				builder.addHeader(h.getKey(), h.getValue());
			}
		}
		// The match is exact and case-sensitive, so "get" falls to the default branch and is not
		// sent.
		switch (request.getMethod()) {
			case "GET": {
				Map<String, String> parameters = request.getParameters();
				Map<String, String> encodedParameters = request.getEncodedParameters();
				HttpUrl.Builder urlBuilder = HttpUrl.get(request.getUrl()).newBuilder();
				if (parameters != null) {
					for (Map.Entry<String, String> entry : parameters.entrySet()) {
						// addQueryParameter percent-encodes its arguments, while the encoded
						// entries below are inserted as given so that escaped values are not
						// escaped twice; plain parameters always come before encoded ones in the
						// query.
						urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
					}
				}
				if (encodedParameters != null) {
					for (Map.Entry<String, String> entry : encodedParameters.entrySet()) {
						urlBuilder.addEncodedQueryParameter(entry.getKey(), entry.getValue());
					}
				}

				builder.url(urlBuilder.build());
				builder.get();
				break;
			}
			case "POST": {
				builder.url(request.getUrl());
				Map<String, String> parameters = request.getParameters();
				Map<String, String> encodedParameters = request.getEncodedParameters();

				RequestBody requestBody;
				// Only the exact string "application/json" selects a JSON body; any other value,
				// including one with a charset suffix, produces a form body.
				switch (request.getContentType()) {
					case "application/json": {
						JSONObject jsonObject = new JSONObject();

						if (parameters != null) {
							for (Map.Entry<String, String> entry : parameters.entrySet()) {
								try {
									// All values are stored as JSON strings, and a key present in
									// both maps ends up with the encoded map's value because it is
									// put later; an entry that put rejects is logged and skipped.
									jsonObject.put(entry.getKey(), entry.getValue());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
						if (encodedParameters != null) {
							for (Map.Entry<String, String> entry : encodedParameters.entrySet()) {
								try {
									jsonObject.put(entry.getKey(), entry.getValue());
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}

						requestBody = RequestBody.create(MediaType.parse(request.getContentType()), jsonObject.toString());
						break;
					}
					default: {
						FormBody.Builder formBuilder = new FormBody.Builder();

						if (parameters != null) {
							for (Map.Entry<String, String> entry : parameters.entrySet()) {
								formBuilder.add(entry.getKey(), entry.getValue());
							}
						}
						if (encodedParameters != null) {
							for (Map.Entry<String, String> entry : encodedParameters.entrySet()) {
								// Encoded entries follow plain ones in the form, matching the
								// order used for GET queries.
								formBuilder.addEncoded(entry.getKey(), entry.getValue());
							}
						}

						requestBody = formBuilder.build();
						break;
					}
				}

				builder.post(requestBody);
				break;
			}
			default:
				// Unsupported method: nothing is sent
				return;
		}

		final Call call = client.newCall(builder.build());
		// The entry is stored before enqueue because the callback may run on another thread at
		// once, and its remove must find the entry or a stale Call would stay in the map.
		calls.put(request, call);
		call.enqueue(new RequestCallback(calls, request));
	}

	@Override
	public void setConnectTimeoutMillis(int timeoutMillis) {
		super.setConnectTimeoutMillis(timeoutMillis);

		// The write timeout reuses the connect value; the read timeout is set separately.
		client = client.newBuilder()
				.connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
				.writeTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
				.build();
	}

	@Override
	public void setReadTimeoutMillis(int timeoutMillis) {
		super.setReadTimeoutMillis(timeoutMillis);

		client = client.newBuilder()
				.readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
				.build();
	}

	/**
	 * Listener is captured once at construction, so changing the request's listener after send has
	 * no effect on this call.
	 */
	public static class RequestCallback implements Callback {
		public final OnNetworkRequestListener listener;
		public final Map<NetworkRequest, Call> pendingCalls;
		public final NetworkRequest request;

		public RequestCallback(Map<NetworkRequest, Call> pendingCalls, NetworkRequest request) {
			this.pendingCalls = pendingCalls;
			this.request = request;
			this.listener = request.getOnNetworkRequestListener();
		}

		@Override
		public void onFailure(Call call, IOException e) {
			//无论如何都需要移除
			pendingCalls.remove(this.request);

			// Cancellation is judged by the request's own flag, not the Call's state.
			if (this.listener != null && !this.request.isCancelled()) {
				this.listener.onFailure(this.request, e);
			}
		}

		@Override
		public void onResponse(Call call, Response response) {
			pendingCalls.remove(this.request);

			// Closing the response releases the connection when nobody will read the body.
			if (this.listener == null || this.request.isCancelled()) {
				response.close();
				return;
			}

			// isSuccessful means a status from 200 to 299; e.g. a 404 is reported as an
			// IOException carrying the response description.
			if (!response.isSuccessful()) {
				response.close();
				this.listener.onFailure(this.request, new IOException("Unexpected code " + response));
				return;
			}

			final ResponseBody body = response.body();
			if (this.listener instanceof OnSimpleNetworkRequestListener) {
				String string;
				try {
					// string() reads the whole body and closes it; a missing body becomes "", and
					// any failure while reading becomes an IOException for the listener.
					string = body != null ? body.string() : "";
				} catch (Throwable throwable) {
					this.listener.onFailure(this.request, new IOException("read response string failed."));
					return;
				}

				((OnSimpleNetworkRequestListener) this.listener).onSuccess(this.request, string);
			} else {
				// The response is not closed here, so the listener must read or close the stream
				// to release the connection; a missing body is passed as null.
				InputStream contentStream = body != null ? body.byteStream() : null;

				this.listener.onSuccess(this.request, contentStream);
			}
		}
	}

}
