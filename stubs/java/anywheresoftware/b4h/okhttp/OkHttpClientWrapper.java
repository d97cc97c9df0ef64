// Stand-in for the HTTP library's OkHttpClientWrapper: hands each request on to OkHttp and raises its events on the main thread.
package anywheresoftware.b4h.okhttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.BA;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpClientWrapper {
	private static final OkHttpClient client = new OkHttpClient();
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase(BA.cul);
	}

	public void Execute(final BA ba, OkHttpRequest request, final int taskId) {
		client.newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS).readTimeout(request.timeout, TimeUnit.MILLISECONDS).build()
				.newCall(request.request).enqueue(new Callback() {
			public void onFailure(Call call, IOException e) {
				ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, 0, eventName + "_responseerror", false, new Object[] {new OkHttpResponse(null), e.toString(), -1, taskId});
			}

			public void onResponse(Call call, Response response) {
				if (response.isSuccessful())
					ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, 0, eventName + "_responsesuccess", false, new Object[] {new OkHttpResponse(response), taskId});
				else
					ba.raiseEventFromDifferentThread(OkHttpClientWrapper.this, null, 0, eventName + "_responseerror", false, new Object[] {new OkHttpResponse(response), response.message(), response.code(), taskId});
			}
		});
	}

	public static class OkHttpRequest {
		Request request;
		int timeout = 30000;

		public void InitializeGet(String url) {
			request = new Request.Builder().url(url).build();
		}

		public void setTimeout(int milliseconds) {
			timeout = milliseconds;
		}
	}

	public static class OkHttpResponse {
		private final Response response;

		OkHttpResponse(Response response) {
			this.response = response;
		}

		/** Copies the body into output on a thread of its own, then raises <eventName>_streamfinish(success, taskId). */
		public void GetAsynchronously(final BA ba, String eventName, final OutputStream output, final boolean closeOutput, final int taskId) {
			final String event = eventName.toLowerCase(BA.cul) + "_streamfinish";
			new Thread(() -> {
				boolean success = true;
				try (Response r = response; InputStream in = r.body().byteStream()) {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; )
						output.write(buffer, 0, n);
					if (closeOutput)
						output.close();
				} catch (IOException e) {
					success = false;
				}
				ba.raiseEventFromDifferentThread(this, null, 0, event, false, new Object[] {success, taskId});
			}).start();
		}
	}
}
