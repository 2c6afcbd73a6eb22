/*
 * Robolectric tests for library-level parts that are used outside screens. They encode sample
 * reports to JSON through ResponseHandler and an EncoderRegistry, and round-trip the sign-in
 * parcels. They drive the sign-in callback stub through raw binder transactions, send telemetry
 * without Play services, resolve barrier types and density margins, and run requests on
 * DefaultDispatch. Asynchronous results are awaited by polling with short sleeps and main-looper
 * idling, for a bounded number of rounds.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.constraintlayout.core.widgets.Barrier;

import app.json.EncoderRegistry;
import app.json.EntryEncoder;
import app.json.ResponseHandler;
import app.network.RequestExecutor;
import app.signin.AuthCallbacksStub;
import app.signin.CompositePayload;
import app.signin.ConnectionPayload;
import app.signin.IntentResult;
import app.signin.StringListResult;
import app.telemetry.TelemetryClient;

import client.ServiceClient;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.internal.base.zac;
import com.google.android.gms.tasks.Task;

import encoding.EncodingException;
import encoding.FieldKey;
import encoding.FieldsContext;

import java.io.BufferedWriter;
import java.io.StringWriter;
import java.time.Duration;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pool.IdlePool;

import reports.Report;

import requests.Request;
import requests.RequestSource;

import runners.Runner;

/** The parts that a caller uses, not a screen: JSON encoder, sign-in parcels, telemetry, barrier view, requests. */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    /**
     * Shows that an enum is written as its name, "RED".
     */
    enum Color { RED }

    /** A caller's report: each field goes through putObject, an int and a long through their own calls. */
    static final class Sample implements Report {
        /**
         * Insertion order is kept, so fields appear in the JSON in the order the test puts them.
         */
        final Map<String, Object> fields = new LinkedHashMap<>();
    }

    /**
     * Returns the text that ResponseHandler wrote; the flush is needed because BufferedWriter
     * holds output until flushed.
     */
    static String write(EncoderRegistry registry, Report value) throws Exception {
        StringWriter out = new StringWriter();
        BufferedWriter writer = new BufferedWriter(out);
        new ResponseHandler(registry, 0).writeJson(writer, value);
        writer.flush();
        return out.toString();
    }

    /**
     * Each call builds a fresh registry, so changing one, as with ignoreNullValues, does not
     * affect other writes.
     */
    static EncoderRegistry registry() {
        EncoderRegistry registry = new EncoderRegistry();
        registry.register(Sample.class, (value, context) -> {
            FieldsContext fields = (FieldsContext) context;
            // Written before the map's fields for every Sample, nested or not; 1L << 40 is
            // 1099511627776.
            fields.putInt(new FieldKey("count"), 3).putLong(new FieldKey("big"), 1L << 40);
            for (Map.Entry<String, Object> field : ((Sample) value).fields.entrySet()) {
                fields.putObject(new FieldKey(field.getKey()), field.getValue());
            }
        });
        // Entries are written as an object with "key" and "value" fields, as the expected string
        // shows.
        registry.register(AbstractMap.SimpleEntry.class, new EntryEncoder(1));
        return registry;
    }

    /**
     * Covers each value kind in one report. Strings are escaped and Date(0) becomes the UTC ISO
     * text. Byte arrays become Base64, so bytes 1, 2, 3 give "AQID". Arrays and lists become JSON
     * arrays with nulls kept, maps become objects, and a null field is written as null.
     */
    @Test
    public void encoderWritesEveryKindOfValue() throws Exception {
        Sample nested = new Sample();
        Sample sample = new Sample();
        sample.fields.put("text", "a\"b");
        sample.fields.put("flag", true);
        sample.fields.put("date", new Date(0));
        sample.fields.put("number", 2.5);
        sample.fields.put("bytes", new byte[] {1, 2, 3});
        sample.fields.put("ints", new int[] {1, 2});
        sample.fields.put("longs", new long[] {3});
        sample.fields.put("doubles", new double[] {0.5});
        sample.fields.put("booleans", new boolean[] {false});
        sample.fields.put("numbers", new Integer[] {7});
        sample.fields.put("objects", new Object[] {"x", null});
        sample.fields.put("list", List.of(1, "y"));
        sample.fields.put("map", Map.of("k", 1));
        sample.fields.put("color", Color.RED);
        sample.fields.put("entry", new AbstractMap.SimpleEntry<>("key1", 9));
        sample.fields.put("nested", nested);
        sample.fields.put("missing", null);
        assertEquals("{\"count\":3,\"big\":1099511627776,\"text\":\"a\\\"b\",\"flag\":true,\"date\":\"1970-01-01T00:00:00.000Z\","
                + "\"number\":2.5,\"bytes\":\"AQID\",\"ints\":[1,2],\"longs\":[3],\"doubles\":[0.5],\"booleans\":[false],"
                + "\"numbers\":[7],\"objects\":[\"x\",null],\"list\":[1,\"y\"],\"map\":{\"k\":1},\"color\":\"RED\","
                + "\"entry\":{\"key\":\"key1\",\"value\":9},\"nested\":{\"count\":3,\"big\":1099511627776},\"missing\":null}",
                write(registry(), sample));

        // With ignoreNullValues set, the null-valued field is left out entirely instead of being
        // written as null.
        EncoderRegistry leaveNullsOut = registry();
        leaveNullsOut.ignoreNullValues = true;
        assertFalse(write(leaveNullsOut, sample).contains("missing"));
    }

    @Test
    public void encoderRejectsWhatItCannotWrite() {
        Sample badKey = new Sample();
        // A map with a non-String key fails the whole write.
        badKey.fields.put("map", Map.of(1, "one"));
        EncodingException keys = assertThrows(EncodingException.class, () -> write(registry(), badKey));
        assertTrue(keys.getMessage().startsWith("Only String keys are currently supported in maps"));

        Sample unknown = new Sample();
        // No encoder is registered for StringBuilder, so the lookup fails and names the class.
        unknown.fields.put("thread", new StringBuilder());
        EncodingException type = assertThrows(EncodingException.class, () -> write(registry(), unknown));
        assertEquals("Couldn't find encoder for type java.lang.StringBuilder", type.getMessage());
    }

    static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Rewinds to the start so the creator reads from the first written byte rather than from
        // the end.
        parcel.setDataPosition(0);
        @SuppressWarnings("unchecked") T read = (T) creator.createFromParcel(parcel);
        // Returns the parcel to Android's pool once the object has been read.
        parcel.recycle();
        return read;
    }

    @Test
    public void signInParcelsReadBackWhatTheyWrite() {
        IntentResult intent = roundTrip(new IntentResult(2, 7, new Intent("go")), IntentResult.CREATOR);
        assertEquals(2, intent.resultCode);
        assertEquals(7, intent.requestCode);
        assertEquals("go", intent.data.getAction());
        StringListResult list = roundTrip(new StringListResult("scopes", new ArrayList<>(List.of("a", "b"))), StringListResult.CREATOR);
        assertEquals(List.of("a", "b"), list.items);
        assertEquals("scopes", list.title);
        // Only the outer result code is compared; the nested status is checked only for writing a
        // non-empty parcel.
        ConnectionPayload connection = roundTrip(new ConnectionPayload(1, new zat(new Account("me", "t"), 5, null)), ConnectionPayload.CREATOR);
        assertEquals(1, connection.resultCode);
        Parcel zatParcel = Parcel.obtain();
        connection.status.writeToParcel(zatParcel, 0);
        assertTrue(zatParcel.dataSize() > 0);
        CompositePayload composite = roundTrip(new CompositePayload(4, new ConnectionResult(4), null), CompositePayload.CREATOR);
        assertEquals(4, composite.resultCode);
        assertEquals(4, composite.payload.getErrorCode());
        // A null details argument stays null after the round trip.
        assertNull(composite.details);
    }

    static boolean transact(AuthCallbacksStub stub, int code, Parcelable... arguments) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The stub checks this token before reading arguments, so it must come first.
        data.writeInterfaceToken(stub.getInterfaceDescriptor());
        for (Parcelable argument : arguments) {
            zac.zac(data, argument);
        }
        // Rewinds so onTransact reads from the token onward.
        data.setDataPosition(0);
        boolean handled = stub.onTransact(code, data, reply, 0);
        reply.setDataPosition(0);
        if (handled) {
            // Throws here if the stub wrote an exception into the reply.
            reply.readException();
        }
        return handled;
    }

    @Test
    public void signInCallbacksAnswerKnownCodesAndDeliverCodeEight() throws Exception {
        HandlerThread thread = new HandlerThread("client");
        thread.start();
        ServiceClient client = new ServiceClient(new Handler(thread.getLooper()));
        com.google.android.gms.common.api.Status ok = com.google.android.gms.common.api.Status.RESULT_SUCCESS;
        // Codes 3, 4, 6, 7 and 9 are accepted with these arguments, while code 5 is refused and
        // onTransact returns false.
        assertTrue(transact(client, 3, new ConnectionResult(0), new IntentResult(0, 1, null)));
        assertTrue(transact(client, 4, ok));
        assertTrue(transact(client, 6, ok));
        assertTrue(transact(client, 7, ok, null));
        assertTrue(transact(client, 9, new StringListResult("t", new ArrayList<>())));
        assertFalse(transact(client, 5));
        assertTrue(transact(client, 8, new CompositePayload(6, new ConnectionResult(0), null)));
        // Code 8 sets client.response on the client's handler thread, so the test polls up to 100
        // times at 20 ms, about 2 seconds.
        for (int i = 0; i < 100 && client.response == null; i++) {
            Thread.sleep(20);
        }
        // 6 is the result code of the CompositePayload sent with code 8.
        assertEquals(6, client.response.resultCode);
        // Stops the handler thread's looper so the thread can end.
        thread.quit();
    }

    @Test
    public void telemetryWriteReportsThroughItsTask() throws Exception {
        TelemetryClient client = new TelemetryClient(RuntimeEnvironment.getApplication(), TelemetryClient.telemetryApi,
                TelemetryLoggingOptions.builder().build(), GoogleApi.Settings.DEFAULT_SETTINGS);
        Task<Void> task = client.sendTelemetry(new TelemetryData(0, null));
        // Each of up to 100 rounds advances the main looper 50 ms and sleeps 50 ms, which gives
        // both main-thread and background steps a chance to finish.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Without Google Play services the best-effort write fails: the API is not available here.
        ApiException failure = (ApiException) task.getException();
        assertEquals(17, failure.getStatusCode());
        assertTrue(failure.getMessage().contains("ClientTelemetry.API is not available"));
    }

    /**
     * hdpi has density 1.5, so setDpMargin(3) gives 3 * 1.5 + 0.5 = 5.0, cast to 5, while
     * setMargin(3) stores 3 unchanged.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void barrierResolvesItsTypeAndMargins() {
        z.BarrierView view = new z.BarrierView(RuntimeEnvironment.getApplication());
        Barrier widget = new Barrier();
        view.setType(5);
        // Type 5 resolves to 0 when not reversed and to 1 when reversed; 6 reversed gives 0, and 3
        // passes through as 3.
        view.resolveRtl(widget, false);
        assertEquals(0, widget.getBarrierType());
        view.resolveRtl(widget, true);
        assertEquals(1, widget.getBarrierType());
        view.setType(6);
        view.resolveRtl(widget, true);
        assertEquals(0, widget.getBarrierType());
        view.setType(3);
        view.resolveRtl(widget, true);
        assertEquals(3, widget.getBarrierType());
        // Gone widgets are allowed by default.
        assertTrue(view.getAllowsGoneWidget());
        view.setAllowsGoneWidget(false);
        assertFalse(view.getAllowsGoneWidget());
        view.setDpMargin(3);
        assertEquals(5, view.getMargin());
        view.setMargin(3);
        assertEquals(3, view.getMargin());
    }

    @Test
    public void requestExecutorAnswersOnTheDefaultDispatcher() throws Exception {
        // The answer records the thread it ran on, which shows it did not run on the test thread.
        RequestSource store = request -> request + " on " + Thread.currentThread().getName();
        Request request = new Request() {
            @Override
            public String toString() {
                return "ping";
            }
        };
        // collect blocks until the pool thread answers "ping on DefaultDispatch-N".
        String answer = (String) new RequestExecutor(store).execute(request).collect();
        assertTrue(answer, answer.startsWith("ping on DefaultDispatch-"));
        // A null request fails inside execute itself, not at collect, with the message "request".
        NullPointerException missing = assertThrows(NullPointerException.class, () -> new RequestExecutor(store).execute(null));
        assertEquals("request", missing.getMessage());
    }

    @Test
    public void handlerPoolsRunOnTheSharedRunner() {
        // The no-argument ResponseHandler owns an IdlePool on the shared Runner with minutes as
        // its unit.
        IdlePool minutes = (IdlePool) new ResponseHandler().owner;
        assertSame(Runner.shared, minutes.runner);
        assertEquals(TimeUnit.MINUTES, minutes.unit);
        // Passing TimeUnit.SECONDS gives a pool in seconds, and that constructor leaves stage at
        // 9.
        assertEquals(TimeUnit.SECONDS, ((IdlePool) new ResponseHandler(TimeUnit.SECONDS).owner).unit);
        assertEquals(9, new ResponseHandler(TimeUnit.SECONDS).stage);
    }
}
