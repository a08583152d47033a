package stub.healthconnect;

import android.health.connect.aidl.IHealthConnectService;
import android.health.connect.aidl.IReadRecordsResponseCallback;
import android.health.connect.aidl.ReadRecordsRequestParcel;
import android.health.connect.aidl.ReadRecordsResponseParcel;
import android.health.connect.aidl.RecordsParcel;
import android.health.connect.datatypes.DataOrigin;
import android.health.connect.datatypes.Metadata;
import android.health.connect.datatypes.StepsRecord;
import android.health.connect.internal.datatypes.RecordInternal;

import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Proxy;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the device's Health Connect service (none exists under Robolectric): the system
 * service "healthconnect" that the platform HealthConnectManager talks to. It holds the step
 * records a test puts in and answers record reads with those inside the asked time range; it
 * answers no other call. It is compiled with the app modules' tests (stubs/robolectric is one of
 * their test source roots).
 */
public final class HealthStepsService {
    private final List<StepsRecord> records = new ArrayList<>();

    /** Registers the service, so that Health Connect is available to the app. */
    public static HealthStepsService install() {
        HealthStepsService service = new HealthStepsService();
        IHealthConnectService binder = (IHealthConnectService) Proxy.newProxyInstance(
                IHealthConnectService.class.getClassLoader(), new Class<?>[]{IHealthConnectService.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("readRecords")) {
                        service.read((ReadRecordsRequestParcel) args[1], (IReadRecordsResponseCallback) args[2]);
                    }
                    return null;
                });
        ShadowServiceManager.addBinderService("healthconnect", IHealthConnectService.class, binder);
        return service;
    }

    /** Stores a steps record written by some app for the time from start to end. */
    public void putSteps(Instant start, Instant end, long count) {
        Metadata metadata = new Metadata.Builder().setId(UUID.randomUUID().toString())
                .setDataOrigin(new DataOrigin.Builder().setPackageName("step.counter").build()).build();
        records.add(new StepsRecord.Builder(metadata, start, end, count)
                .setStartZoneOffset(ZoneOffset.ofHours(8)).setEndZoneOffset(ZoneOffset.ofHours(8)).build());
    }

    private void read(ReadRecordsRequestParcel request, IReadRecordsResponseCallback callback) throws Exception {
        List<RecordInternal<?>> found = new ArrayList<>();
        for (StepsRecord record : records) {
            long start = record.getStartTime().toEpochMilli();
            if (start >= request.getStartTime() && start < request.getEndTime()) {
                found.add(record.toRecordInternal());
            }
        }
        callback.onResult(new ReadRecordsResponseParcel(new RecordsParcel(found), -1));
    }
}
