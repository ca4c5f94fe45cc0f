/*
 * HTTP client for the app server. It posts form-encoded parameters for the ad configuration, push
 * token registration and registration error reports. Each public request calls reset and then
 * sendPost, which leaves its outcome in shared fields: responseBody on HTTP 200, errorMessage
 * otherwise. hasError, hasResponse and getErrorMessage read those fields, so they describe only
 * the latest request, and calls on one instance must not overlap. sendPost blocks on the network,
 * so run requests off the main thread.
 */
package com.nordavex.android.diagnosis.previouslife;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmApiClient {

    private URL url;
    private HttpURLConnection connection;
    private BufferedReader reader;
    private String errorMessage, responseBody;

    /**
     * Keys are sent as given and only values are URL-encoded as UTF-8. A null value becomes the
     * text null through String.valueOf. The body is written only when there is at least one
     * parameter.
     */
    private void sendPost(final String inUrl, final Map<String, String> postData) {
        try {
            url = new URL(inUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            if (null != postData && postData.size() > 0) {
                List<String> paramList = new ArrayList<>();
                for (Map.Entry<String, String> entry : postData.entrySet()) {
                    paramList.add(String.format("%s=%s", entry.getKey(),
                            URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8")));
                }
                String params = TextUtils.join("&", paramList);

                PrintWriter output = new PrintWriter(connection.getOutputStream());

                output.print(params);
                output.close();
            }
            // Only 200 counts as success. Any other status stores a server error message holding
            // the code, such as StatusCode: 404.
            final int statusCode = connection.getResponseCode();
            if (statusCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                // Lines are joined with no separators, so a body of complete followed by a newline
                // is read as complete.
                for (String line; (line = reader.readLine()) != null; ) {
                    stringBuilder.append(line);
                }
                responseBody = stringBuilder.toString();
            } else {
                setServerError(statusCode);
            }
        } catch (Exception ex) {
            // An exception with a null message leaves errorMessage null, so hasError reports
            // false.
            errorMessage = ex.getMessage();
        } finally {
            try {
                if (null != reader)
                    reader.close();
                if (null != connection)
                    connection.disconnect();
            } catch (IOException e) {
                // A close failure replaces any earlier error. If a body was already stored,
                // hasResponse then reports false.
                errorMessage = e.getMessage();
            }
        }
    }

    private JSONObject parseResponseJson() throws JSONException {
        return new JSONObject(responseBody);
    }

    private String defaultIfEmpty(String in, String defaultValue) {
        return !TextUtils.isEmpty(in) ? in : defaultValue;
    }

    private void reset() {
        errorMessage = null;
        responseBody = null;
        connection = null;
        url = null;
        reader = null;
    }

    /**
     * Needs both no error and a non-empty body, so a 200 with an empty body counts as no response.
     */
    private boolean hasResponse() {
        return (!hasError() && !TextUtils.isEmpty(responseBody));
    }

    private void setServerError(int statusCode) {
        errorMessage = String.format("サーバアクセスエラー[ StatusCode: %d ]", statusCode);
    }

    private void setJsonError(String detail) {
        errorMessage = String.format("JSONパースエラー[ %s ]", detail);
    }

    public AdResult requestAdConfig() {
        reset();
        Map<String, String> params = new HashMap<>();
        params.put("application_id", String.valueOf(6));
        params.put("post_mark", "request_ad");

        sendPost("https://app-server.example/load/android/get_fcm_advertising.php", params);

        // Default result, returned when there is no response or the JSON cannot be read: movies
        // off and the default provider and network.
        AdResult adResult = new AdResult(false, AdProvider.IMOBILE, AdNetworkType.MAIO);
        if (hasResponse()) {
            try {
                JSONObject response = parseResponseJson();
                // A false is_success records the fatal text as the error, but the fields below are
                // still read and returned.
                if (!response.getBoolean("is_success"))
                    errorMessage = response.getString("fatal");
                int adNetworkCode = response.getInt("medium_id"),
                        movieAdNetworkCode = response.getInt("movie_medium_id");
                boolean isMovieEnabled = response.getBoolean("movie_enable");
                AdProvider provider = AdProvider.fromCode(adNetworkCode);
                AdNetworkType movieAdNetwork = AdNetworkType.fromValue(movieAdNetworkCode);
                // Movies are turned off below API 16 when the movie network code is 1 or 0.
                if ((movieAdNetwork == AdNetworkType.MAIO || movieAdNetwork == AdNetworkType.UNKNOWN) && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    isMovieEnabled = false;
                }
                // Unknown codes fall back to the defaults. A movie code other than 0 or 1 makes
                // fromValue return null, which neither check matches, so null is passed on.
                adResult = new AdResult(
                        isMovieEnabled,
                        (provider == AdProvider.UNKNOWN) ? AdProvider.IMOBILE : provider,
                        (movieAdNetwork == AdNetworkType.UNKNOWN) ? AdNetworkType.MAIO : movieAdNetwork
                );
            } catch (JSONException e) {
                // A missing or wrongly typed field lands here. The default result is returned, and
                // the JSON error replaces any fatal text.
                setJsonError(e.getMessage());
            }
        }
        return adResult;
    }

    public boolean hasError() {
        return (!TextUtils.isEmpty(errorMessage));
    }

    public void reportRegistError(String inActivityClassName, String inErrorDetail) {
        reset();
        Map<String, String> params = new HashMap<>();
        params.put("application_id", String.valueOf(6));
        params.put("activity_class_name", inActivityClassName);
        params.put("error_detail", inErrorDetail);

        sendPost("https://app-server.example/regist/android/fcm_regist_error.php", params);
    }

    public void registerFcmToken(String registrationId,
                                 String oldRegistrationId,
                                 String osVersion,
                                 String productName) {
        reset();
        Map<String, String> params = new HashMap<>();
        params.put("application_id", String.valueOf(6));
        params.put("registration_id", registrationId);
        // Optional fields default to an empty string, since a null would be sent as the text null.
        // registrationId gets no default.
        params.put("old_registration_id", defaultIfEmpty(oldRegistrationId, ""));
        params.put("os_version", defaultIfEmpty(osVersion, ""));
        params.put("product_name", defaultIfEmpty(productName, ""));
        sendPost("https://app-server.example/regist/android/fcm_register.php", params);
        // The server must answer with exactly complete. Any other non-empty body becomes an
        // unknown-response error that quotes it.
        if (hasResponse() && !responseBody.equals("complete")) {
            errorMessage = String.format("不明なレスポンスです[ %s ]", responseBody);
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
