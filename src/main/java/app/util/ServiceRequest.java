package app.util;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One call for MyService, carried in the intent under "REQUEST_PACKAGE": the URL, the HTTP method
 * (POST unless set) and the JSON body that HttpClient sends.
 */
public class ServiceRequest implements Serializable {

    private String url;
    private String method = "POST";
    private String body = "";

    public ServiceRequest() {
    }

    public ServiceRequest(String url, Object body) {
        this.url = url;
        this.body = new Gson().toJson(body);
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
