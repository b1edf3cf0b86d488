/*
 * Fetches a remote feed over a URL connection, optionally sends a serialized payload, and streams
 * the response line by line into a reader built from the request. Errors that the reader reports,
 * and any exception along the way, surface as ApiException. Each call to fetch fills the
 * connection and reader fields anew, so concurrent calls on one instance would share them.
 */
package DorlaDor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class RemoteFeedClient implements FeedClient {
        private String path = "";
        private FeedResponseReader responseHandler = null;
        private String baseUrl = "";
        private URLConnection connection = null;

        public RemoteFeedClient(String baseUrl) {
                this.baseUrl = baseUrl;
        }

        /**
         * Must run before the input stream is opened. doOutput is enabled first because opening
         * the output stream requires it, and closing the writer finishes the body.
         */
        private void writeBody(FeedPayload request) throws Exception
        {
                this.connection.setDoOutput(true);
                OutputStreamWriter out = new OutputStreamWriter(this.connection
                                .getOutputStream());
                out.write(FeedUtils.serialize(request));
                out.close();
        }

        @Override
        public void fetch(FeedRequest request, boolean metadata) throws ApiException
        {
                // path is never reassigned in this class, so fullPath equals baseUrl.
                String fullPath = this.baseUrl + this.path;

                try
                {
                        // The route is looked up by a key derived from the URL. If there is no
                        // route or no method, the connection keeps its default method and no body
                        // is sent.
                        FeedRoute route = request.routes.get(FeedUtils.routeKey(fullPath));
                        this.connection = new URL(fullPath).openConnection();
                        this.responseHandler = new FeedResponseReader(request);
                        FeedPayload payload = request.getPayload();

                        if (route != null && route.method != null)
                        {
                                // Only POST and PUT set the method and write the payload; any
                                // other route method is ignored. For a non-HTTP URL the cast
                                // throws, and the generic catch below wraps that exception.
                                if ("POST".equals(route.method) || "PUT".equals(route.method))
                                {
                                        ((HttpURLConnection) connection).setRequestMethod(route.method);
                                        this.writeBody(payload);
                                }
                        }

                        BufferedReader in = new BufferedReader(new InputStreamReader(this.connection
                                        .getInputStream(), "UTF-8"));
                        String inputLine = "";

                        // Every line, including empty ones, goes to the reader before errors are
                        // checked, so an error code is seen only after the whole body has been
                        // read.
                        while ((inputLine = in.readLine()) != null)
                        {
                                this.responseHandler.processLine(inputLine);
                        }
                        in.close();

                        if(this.responseHandler.getErrorCode() != null)
                        {
                                throw new ApiException(responseHandler.getErrorCode(), responseHandler.getErrorMessage());
                        }
                }
                catch (ApiException e)
                {
                        // Rethrown unchanged so the reader's own code and message are not
                        // rewrapped by the catches below.
                        throw e;
                }
                catch (FeedException e)
                {
                        // Feed failures and any other failure get the same code, with the URL and
                        // the cause's message in the text.
                        throw new ApiException("rsb:remote_feed_call", "Failed to get the feed '" + fullPath + "' because of the following error. " + e.getMessage());
                }
                catch (Exception e)
                {
                        throw new ApiException("rsb:remote_feed_call", "Failed to get the feed '" + fullPath + "' because of the following error. " + e.getMessage());
                }

        }
}
