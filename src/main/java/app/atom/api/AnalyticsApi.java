package app.atom.api;

import android.util.Log;

import com.quadatia.andes.log.Logger;
import com.quadatia.epic.dto.BasicDto;
import com.quadatia.epic.dto.StringDto;

import app.api.ApiClient;
import app.http.HttpService;
import app.json.JsonMappers;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the app's analytics and message server. The server's base URL is the system property
 * atom.url (e.g. http://127.0.0.1:8080); without it every call fails and answers with status
 * error.
 */
public class AnalyticsApi {

  public static final Logger LOG = new Logger(AnalyticsApi.class);

  public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

  /**
   * Reads an ok answer into the response class; anything else, or an answer that does not parse,
   * gives that class with status error.
   */
  public static final ResponseMapper responseMapper = new ResponseMapper() {
    @Override
    public <R extends BasicDto> R apply(StringDto result, Class<R> responseClass) {
      try {
        if (result.isOk()) {
          return JsonMappers.jsonMapper.readValue(result.getData(), responseClass);
        }
      } catch (Throwable t) {
        Log.w(LOG.tag, LOG.message(t), t);
      }
      try {
        R response = responseClass.getDeclaredConstructor().newInstance();
        response.setStatus(BasicDto.Status.error);
        return response;
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  };

  public final boolean debug;
  public final ApiClient client = new ApiClient();

  public AnalyticsApi(boolean debug) {
    this.debug = debug;
  }

  /**
   * Posts the body as JSON to the path on the server. Blocks, so it must run off the main thread.
   */
  public <R extends BasicDto> R post(String path, Object body, Class<R> responseClass, ResponseMapper mapper) {
    StringDto result;
    try {
      String json = JsonMappers.jsonMapper.writeValueAsString(body);
      if (debug) {
        Log.d(LOG.tag, LOG.format("POST %s %s", path, json));
      }
      Request request = new Request.Builder()
          .url(System.getProperty("atom.url") + path)
          .post(RequestBody.create(json, JSON))
          .build();
      try (Response response = client.service.client.newCall(request).execute()) {
        result = response.isSuccessful()
            ? HttpService.bodyMapper.apply(response.body())
            : HttpService.errorMapper.apply("code: " + response.code());
      }
    } catch (Throwable t) {
      result = HttpService.errorMapper.apply(t.getMessage());
    }
    return mapper.apply(result, responseClass);
  }

  public interface ResponseMapper {

    <R extends BasicDto> R apply(StringDto result, Class<R> responseClass);

  }

}
