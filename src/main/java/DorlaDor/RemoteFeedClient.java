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
                String fullPath = this.baseUrl + this.path;

                try
                {
                        FeedRoute rte = request.routes.get(FeedUtils.routeKey(fullPath));
                        this.connection = new URL(fullPath).openConnection();
                        this.responseHandler = new FeedResponseReader(request);
                        FeedPayload payload = request.getPayload();

                        if (rte != null && rte.method != null)
                        {
                                if ("POST".equals(rte.method) || "PUT".equals(rte.method))
                                {
                                        ((HttpURLConnection) connection).setRequestMethod(rte.method);
                                        this.writeBody(payload);
                                }
                        }

                        BufferedReader in = new BufferedReader(new InputStreamReader(this.connection
                                        .getInputStream(), "UTF-8"));
                        String inputLine = "";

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
                catch (ApiException ot)
                {
                        throw ot;
                }
                catch (FeedException ot)
                {
                        throw new ApiException("rsb:remote_feed_call", "Failed to get the feed '" + fullPath + "' because of the following error. " + ot.getMessage());
                }
                catch (Exception e)
                {
                        throw new ApiException("rsb:remote_feed_call", "Failed to get the feed '" + fullPath + "' because of the following error. " + e.getMessage());
                }

        }
}
