// Stand-in for the app's servers (backend, celebrity info, images, AWS Cognito Identity and Rekognition): one HTTPS server on 127.0.0.1:443 serving stubs/data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Routes: backend.example /names/{gender}, /collections/{gender}; api.celebrity.example /celebrity/{id};
 * celebs.example /faces/{id}.png, /celebrity/image?id={id}; assets.example
 * /collection/featured/{gender}/{type}/en; Cognito Identity GetId, GetCredentialsForIdentity; Rekognition
 * SearchFacesByImage, CompareFaces (JSON 1.1, X-Amz-Target). Face matching compares small colour grids of the
 * face boxes; a face box is what differs from the picture's corner colour. A celebrity's id (celebs.json) is the
 * ExternalImageId of its face in the collections, which the app's celebrity info requests use.
 */
public final class StandInServer {
    private static final int GRID = 8;
    private static HttpsServer server;
    private static SSLContext ssl;
    private static File data;
    private static Map<String, JsonObject> celebs;
    private static Map<String, float[]> signatures;
    private static Map<String, float[]> boxes;
    /** Category types per gender (from collections-<gender>.json) and countries ("ALL" and each of celebs.json). */
    private static Map<String, Set<String>> types;
    private static Set<String> countries;

    private StandInServer() {}

    /** Starts the server once. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            load();
            server = create();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    public static synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    private static HttpsServer create() throws IOException {
        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        s.createContext("/", StandInServer::handle);
        s.start();
        return s;
    }

    /** The server's TLS: its key from stubs/server.p12, served by Conscrypt where it is on the class path (tests). */
    private static SSLContext tls() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(data.getParentFile(), "server.p12"))) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, "changeit".toCharArray());
        // Once Robolectric puts Conscrypt first among the security providers, the JDK's own TLS no longer starts.
        Provider provider;
        try {
            provider = (Provider) Class.forName("org.conscrypt.Conscrypt").getMethod("newProvider").invoke(null);
        } catch (ReflectiveOperationException | LinkageError e) {
            provider = Security.getProvider("SunJSSE");
        }
        SSLContext context = SSLContext.getInstance("TLS", provider);
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Data sits beside the hosts file given to the JVM (stubs/data). */
    private static void load() throws Exception {
        if (celebs != null) return;
        data = new File(new File(System.getProperty("jdk.net.hosts.file", "stubs/hosts")).getAbsoluteFile().getParentFile(), "data");
        ssl = tls();
        Map<String, JsonObject> people = new LinkedHashMap<>();
        Map<String, float[]> sigs = new LinkedHashMap<>();
        Map<String, float[]> faceBoxes = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : json("celebs.json").getAsJsonObject().entrySet()) {
            people.put(e.getKey(), e.getValue().getAsJsonObject());
            BufferedImage img = ImageIO.read(new File(data, "faces/" + e.getKey() + ".png"));
            float[] box = faceBox(img);
            faceBoxes.put(e.getKey(), box);
            sigs.put(e.getKey(), signature(img, box));
        }
        Map<String, Set<String>> typesOf = new HashMap<>();
        for (String g : new String[] {"female", "male"}) {
            typesOf.put(g, new HashSet<>());
            for (JsonElement c : json("collections-" + g + ".json").getAsJsonArray()) typesOf.get(g).add(c.getAsJsonObject().get("categoryType").getAsString());
        }
        Set<String> keys = new HashSet<>(Set.of("ALL"));
        for (JsonObject c : people.values()) keys.add(c.get("country").getAsString());
        types = typesOf;
        countries = keys;
        boxes = faceBoxes;
        signatures = sigs;
        celebs = people;
    }

    private static JsonElement json(String name) throws IOException {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(new File(data, name)), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            String target = ex.getRequestHeaders().getFirst("X-Amz-Target");
            if (host.startsWith("cognito-identity.") || host.startsWith("rekognition.")) {
                JsonObject req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                String op = target == null ? "" : target.substring(target.indexOf('.') + 1);
                JsonObject res;
                switch (op) {
                    case "GetId": res = getId(req); break;
                    case "GetCredentialsForIdentity": res = credentials(req); break;
                    case "SearchFacesByImage": res = searchFaces(req); break;
                    case "CompareFaces": res = compareFaces(req); break;
                    default: throw new AwsError("UnknownOperationException", "Unknown operation " + target);
                }
                send(ex, 200, "application/x-amz-json-1.1", res.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = null;
            String[] p = path.split("/");
            if (host.equals("backend.example") && p.length == 3 && (p[1].equals("names") || p[1].equals("collections"))) {
                file = new File(data, p[1] + "-" + p[2] + ".json");
            } else if (host.equals("api.celebrity.example") && p.length == 3 && p[1].equals("celebrity")) {
                JsonObject info = celebs.get(p[2]);
                if (info != null) {
                    send(ex, 200, "application/json", info.toString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            } else if (host.equals("celebs.example") && path.equals("/celebrity/image")) {
                String q = ex.getRequestURI().getQuery();
                if (q != null && q.startsWith("id=")) file = new File(data, "faces/" + q.substring(3) + ".png");
            } else if (host.equals("celebs.example") && p.length == 3 && p[1].equals("faces")) {
                file = new File(data, "faces/" + p[2]);
            } else if (host.equals("assets.example") && p.length == 6 && path.startsWith("/collection/featured/")) {
                file = new File(data, "featured/" + p[3] + "-" + p[4] + ".png");
            }
            if (file != null && file.isFile() && !path.contains("..")) {
                send(ex, 200, file.getName().endsWith(".png") ? "image/png" : "application/json", Files.readAllBytes(file.toPath()));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (AwsError e) {
            ex.getResponseHeaders().add("x-amzn-ErrorType", e.type);
            JsonObject body = new JsonObject();
            body.addProperty("__type", e.type);
            body.addProperty("message", e.getMessage());
            send(ex, 400, "application/x-amz-json-1.1", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().add("Content-Type", type);
        ex.getResponseHeaders().add("x-amzn-RequestId", UUID.randomUUID().toString());
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject getId(JsonObject req) {
        // Only the field's presence is checked, whereas Cognito refuses an identity pool it does
        // not know and prefixes the new identity with that pool's region; the prefix below is
        // fixed.
        if (!req.has("IdentityPoolId")) throw new AwsError("InvalidParameterException", "IdentityPoolId is missing");
        JsonObject res = new JsonObject();
        res.addProperty("IdentityId", "eu-west-1:" + UUID.randomUUID());
        return res;
    }

    /** Credentials that last one hour. */
    private static JsonObject credentials(JsonObject req) {
        // Any IdentityId is accepted, even one no GetId call handed out, whereas Cognito refuses
        // identities it does not hold; each call issues fresh random keys.
        if (!req.has("IdentityId")) throw new AwsError("InvalidParameterException", "IdentityId is missing");
        JsonObject c = new JsonObject();
        c.addProperty("AccessKeyId", "ASIA" + UUID.randomUUID().toString().replace("-", "").substring(0, 16).toUpperCase());
        c.addProperty("SecretKey", UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().substring(0, 8));
        c.addProperty("SessionToken", Base64.getEncoder().encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8)));
        c.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
        JsonObject res = new JsonObject();
        res.add("IdentityId", req.get("IdentityId"));
        res.add("Credentials", c);
        return res;
    }

    /**
     * Collection abr.<gender>.<type>.<KEY> exists for each type of the gender's collections and each country, and
     * holds that gender's celebrities of the type ("all": any) and country ("ALL": any), perhaps none.
     */
    private static JsonObject searchFaces(JsonObject req) {
        String id = req.has("CollectionId") ? req.get("CollectionId").getAsString() : "";
        String[] part = id.split("\\.");
        if (part.length != 4 || !part[0].equals("abr") || !types.getOrDefault(part[1], Set.of()).contains(part[2]) || !countries.contains(part[3])) {
            throw new AwsError("ResourceNotFoundException", "The collection id: " + id + " does not exist");
        }
        float threshold = req.has("FaceMatchThreshold") ? req.get("FaceMatchThreshold").getAsFloat() : 80f;
        int max = req.has("MaxFaces") ? req.get("MaxFaces").getAsInt() : 80;
        BufferedImage img = image(req, "Image");
        // Rekognition searches with the largest face its model detects; here one box covers every
        // pixel that differs from the corner colour, so two faces merge into one box and a picture
        // without a face still gets one.
        float[] box = faceBox(img);
        if (box == null) throw new AwsError("InvalidParameterException", "There are no faces in the image. Should be at least 1.");
        float[] sig = signature(img, box);
        List<Object[]> found = new ArrayList<>();
        for (Map.Entry<String, JsonObject> e : celebs.entrySet()) {
            JsonObject c = e.getValue();
            if (!c.get("gender").getAsString().equals(part[1])) continue;
            if (!part[2].equals("all") && !c.get("categoryType").getAsString().equals(part[2])) continue;
            if (!part[3].equals("ALL") && !c.get("country").getAsString().equals(part[3])) continue;
            // Unlike Rekognition's face model, this score follows colours only: the same picture
            // recoloured scores low, and a different face in the same colours scores high.
            float similarity = similarity(sig, signatures.get(e.getKey()));
            if (similarity >= threshold) found.add(new Object[] {e.getKey(), similarity});
        }
        found.sort((a, b) -> Float.compare((Float) b[1], (Float) a[1]));
        JsonArray matches = new JsonArray();
        for (Object[] f : found.subList(0, Math.min(max, found.size()))) {
            String key = (String) f[0];
            JsonObject face = new JsonObject();
            face.addProperty("FaceId", UUID.nameUUIDFromBytes(("face/" + key).getBytes(StandardCharsets.UTF_8)).toString());
            face.add("BoundingBox", boxJson(boxes.get(key)));
            face.addProperty("ImageId", UUID.nameUUIDFromBytes(("image/" + key).getBytes(StandardCharsets.UTF_8)).toString());
            face.addProperty("ExternalImageId", key);
            // A fixed confidence, whereas Rekognition reports its own detection confidence for
            // each face.
            face.addProperty("Confidence", 99.9f);
            JsonObject match = new JsonObject();
            match.addProperty("Similarity", (Float) f[1]);
            match.add("Face", face);
            matches.add(match);
        }
        JsonObject res = new JsonObject();
        res.add("SearchedFaceBoundingBox", boxJson(box));
        res.addProperty("SearchedFaceConfidence", 99.9f);
        res.add("FaceMatches", matches);
        // A fixed model version, whereas Rekognition reports the version tied to the searched
        // collection.
        res.addProperty("FaceModelVersion", "5.0");
        return res;
    }

    /** One face per picture: the target's face matches when its similarity reaches the threshold (default 80). */
    private static JsonObject compareFaces(JsonObject req) {
        BufferedImage source = image(req, "SourceImage");
        BufferedImage target = image(req, "TargetImage");
        float threshold = req.has("SimilarityThreshold") ? req.get("SimilarityThreshold").getAsFloat() : 80f;
        float[] sourceBox = faceBox(source);
        if (sourceBox == null) throw new AwsError("InvalidParameterException", "There are no faces in the image. Should be at least 1.");
        JsonObject res = new JsonObject();
        JsonObject sourceFace = new JsonObject();
        sourceFace.add("BoundingBox", boxJson(sourceBox));
        sourceFace.addProperty("Confidence", 99.9f);
        res.add("SourceImageFace", sourceFace);
        JsonArray matches = new JsonArray();
        JsonArray unmatched = new JsonArray();
        float[] targetBox = faceBox(target);
        if (targetBox != null) {
            JsonObject face = new JsonObject();
            face.add("BoundingBox", boxJson(targetBox));
            face.addProperty("Confidence", 99.9f);
            float similarity = similarity(signature(source, sourceBox), signature(target, targetBox));
            if (similarity >= threshold) {
                JsonObject match = new JsonObject();
                match.addProperty("Similarity", similarity);
                match.add("Face", face);
                matches.add(match);
            } else {
                unmatched.add(face);
            }
        }
        res.add("FaceMatches", matches);
        res.add("UnmatchedFaces", unmatched);
        return res;
    }

    private static BufferedImage image(JsonObject req, String key) {
        JsonObject image = req.has(key) ? req.getAsJsonObject(key) : null;
        if (image == null || !image.has("Bytes")) throw new AwsError("InvalidParameterException", key + " has no Bytes");
        try {
            // ImageIO also decodes formats such as GIF and BMP, and no size is checked, whereas
            // Rekognition accepts only PNG and JPEG and rejects image bytes over 5 MB.
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image.get("Bytes").getAsString())));
            if (img != null) return img;
        } catch (IOException | IllegalArgumentException ignored) { }
        throw new AwsError("InvalidImageFormatException", "Request has invalid image format");
    }

    private static int rgb(BufferedImage img, int x, int y) {
        int argb = img.getRGB(x, y);
        int a = argb >>> 24;
        int r = ((argb >> 16 & 255) * a + 255 * (255 - a)) / 255;
        int g = ((argb >> 8 & 255) * a + 255 * (255 - a)) / 255;
        int b = ((argb & 255) * a + 255 * (255 - a)) / 255;
        return r << 16 | g << 8 | b;
    }

    /** Left, top, width, height (fractions) of what differs from the top-left colour, or null for one colour. */
    private static float[] faceBox(BufferedImage img) {
        int edge = rgb(img, 0, 0);
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = rgb(img, x, y);
                if (Math.abs((c >> 16) - (edge >> 16)) + Math.abs((c >> 8 & 255) - (edge >> 8 & 255)) + Math.abs((c & 255) - (edge & 255)) > 48) {
                    minX = Math.min(minX, x);
                    minY = Math.min(minY, y);
                    maxX = Math.max(maxX, x);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) return null;
        float w = img.getWidth(), h = img.getHeight();
        return new float[] {minX / w, minY / h, (maxX + 1 - minX) / w, (maxY + 1 - minY) / h};
    }

    /** Mean colour of each cell of a GRID x GRID split of the face box. */
    private static float[] signature(BufferedImage img, float[] box) {
        float[] sig = new float[GRID * GRID * 3];
        int[] n = new int[GRID * GRID];
        int x0 = Math.round(box[0] * img.getWidth()), y0 = Math.round(box[1] * img.getHeight());
        int w = Math.max(1, Math.round(box[2] * img.getWidth())), h = Math.max(1, Math.round(box[3] * img.getHeight()));
        for (int y = y0; y < Math.min(y0 + h, img.getHeight()); y++) {
            for (int x = x0; x < Math.min(x0 + w, img.getWidth()); x++) {
                int cell = (y - y0) * GRID / h * GRID + (x - x0) * GRID / w;
                int c = rgb(img, x, y);
                sig[cell * 3] += c >> 16;
                sig[cell * 3 + 1] += c >> 8 & 255;
                sig[cell * 3 + 2] += c & 255;
                n[cell]++;
            }
        }
        for (int i = 0; i < sig.length; i++) sig[i] /= Math.max(1, n[i / 3]);
        return sig;
    }

    /** 100 for equal signatures, falling with the mean colour difference. */
    private static float similarity(float[] a, float[] b) {
        float d = 0;
        for (int i = 0; i < a.length; i++) d += Math.abs(a[i] - b[i]);
        return Math.max(0f, 100f * (1f - d / a.length / 255f));
    }

    private static JsonObject boxJson(float[] box) {
        JsonObject o = new JsonObject();
        o.addProperty("Left", box[0]);
        o.addProperty("Top", box[1]);
        o.addProperty("Width", box[2]);
        o.addProperty("Height", box[3]);
        return o;
    }

    private static final class AwsError extends RuntimeException {
        final String type;

        AwsError(String type, String message) {
            super(message);
            this.type = type;
        }
    }
}
