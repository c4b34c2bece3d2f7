/*
 * Keeps one process-wide provider holding a Context and builds Amazon Rekognition clients from it,
 * with credentials from a Cognito caching provider. initialize must run before getInstance,
 * otherwise instance is null and getInstance throws; getInstance builds a new client on every
 * call.
 */
package app.celebrity;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.RegionUtils;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.rekognition.AmazonRekognitionClient;

public class RekognitionClientProvider {
    public static RekognitionClientProvider instance;
    public Context context;

    public AmazonRekognitionClient createClient() {
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                this.context,
                "YOUR_IDENTITY_POOL_ID", // Identity pool ID
                Regions.EU_WEST_1); // Region

        AmazonRekognitionClient client = new AmazonRekognitionClient(credentialsProvider);
        // The client region is set on its own, apart from the credentials: credentials come from
        // EU_WEST_1 while requests go to US_EAST_2.
        client.setRegion(RegionUtils.getRegion(Regions.US_EAST_2.getName()));

        return client;
    }

    public RekognitionClientProvider(Context context) {
        this.context = context;
    }

    public static void initialize(Context context) {
        // Only the first Context is kept; later calls leave the existing instance as it is.
        if (instance == null) {
            instance = new RekognitionClientProvider(context);
        }
    }

    public static AmazonRekognitionClient getInstance() {
        return instance.createClient();
    }
}
