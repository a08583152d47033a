/*
 * Turns a serialized protocol buffer message from the health platform client into a request,
 * response or value object, with kind fixing which message type is built and which wrapper is
 * made. Each branch runs the same three steps: check the argument, build the message from the
 * bytes with that message class's static factory, then either wrap the whole message or pull out
 * the fields a constructor needs. Kinds 0 to 13 yield requests and related values, 14 to 21
 * responses and change events, 22 a result through d.g, and every other kind an exercise route.
 */
package app.obdano;

import androidx.health.platform.client.changes.ChangesEvent;
import androidx.health.platform.client.exerciseroute.ExerciseRoute;
import androidx.health.platform.client.permission.Permission;
import androidx.health.platform.client.proto.E0_2;
import androidx.health.platform.client.proto.H0;
import androidx.health.platform.client.proto.J0_2;
import androidx.health.platform.client.proto.J_2;
import androidx.health.platform.client.proto.K0;
import androidx.health.platform.client.proto.L0;
import androidx.health.platform.client.proto.N0_2;
import androidx.health.platform.client.proto.O0_2;
import androidx.health.platform.client.proto.P0_2;
import androidx.health.platform.client.proto.Q0_2;
import androidx.health.platform.client.proto.S0_2;
import androidx.health.platform.client.proto.T0_2;
import androidx.health.platform.client.proto.V0;
import androidx.health.platform.client.proto.X0_2;
import androidx.health.platform.client.proto.X_2;
import androidx.health.platform.client.proto.Y0_2;
import androidx.health.platform.client.proto.Z0_2;
import androidx.health.platform.client.proto.a1_2;
import androidx.health.platform.client.proto.c1;
import androidx.health.platform.client.proto.d1_2;
import androidx.health.platform.client.proto.e1_2;
import androidx.health.platform.client.proto.f1_2;
import androidx.health.platform.client.proto.k_2;
import androidx.health.platform.client.proto.v_2;
import androidx.health.platform.client.proto.y_2;
import androidx.health.platform.client.proto.z0;
import androidx.health.platform.client.request.AggregateDataRequest;
import androidx.health.platform.client.request.DeleteDataRangeRequest;
import androidx.health.platform.client.request.DeleteDataRequest;
import androidx.health.platform.client.request.GetChangesRequest;
import androidx.health.platform.client.request.GetChangesTokenRequest;
import androidx.health.platform.client.request.ReadDataRangeRequest;
import androidx.health.platform.client.request.ReadDataRequest;
import androidx.health.platform.client.request.ReadExerciseRouteRequest;
import androidx.health.platform.client.request.RegisterForDataNotificationsRequest;
import androidx.health.platform.client.request.RequestContext;
import androidx.health.platform.client.request.UnregisterFromDataNotificationsRequest;
import androidx.health.platform.client.request.UpsertDataRequest;
import androidx.health.platform.client.request.UpsertExerciseRouteRequest;
import androidx.health.platform.client.response.AggregateDataResponse;
import androidx.health.platform.client.response.GetChangesResponse;
import androidx.health.platform.client.response.GetChangesTokenResponse;
import androidx.health.platform.client.response.InsertDataResponse;
import androidx.health.platform.client.response.ReadDataRangeResponse;
import androidx.health.platform.client.response.ReadDataResponse;
import androidx.health.platform.client.response.ReadExerciseRouteResponse;

import com.facebook.share.internal.d;

import functions.UnaryFunction;

import runtime.ArgChecks;
import runtime.FunctionBase;

public final class ProtoDecoder extends FunctionBase implements UnaryFunction {
    /**
     * Fixed per instance, so one decoder always yields one type; any value outside 0 to 22,
     * negatives included, takes the default branch.
     */
    public final int kind;

    /**
     * arity goes to FunctionBase as given; kind is stored for invoke.
     */
    public ProtoDecoder(int arity, int kind) {
        super(arity);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                byte[] permissionBytes = (byte[]) obj;
                // Every branch runs this check on the incoming array, named it, before the bytes
                // are used.
                ArgChecks.checkParameter(permissionBytes, "it");
                // Each message class has its own factory name, such as v here and s, x, z, B, t, y
                // or u elsewhere, so changing a branch's message type means changing the call as
                // well.
                z0 permissionProto = z0.v(permissionBytes);
                return new Permission(permissionProto);
            case 1:
                byte[] aggregateRequestBytes = (byte[]) obj;
                ArgChecks.checkParameter(aggregateRequestBytes, "it");
                // Like most branches, this one hands the whole message to the wrapper and leaves
                // field reading to its constructor.
                E0_2 aggregateRequestProto = E0_2.s(aggregateRequestBytes);
                return new AggregateDataRequest(aggregateRequestProto);
            case 2:
                byte[] deleteRangeBytes = (byte[]) obj;
                ArgChecks.checkParameter(deleteRangeBytes, "it");
                H0 deleteRangeProto = H0.s(deleteRangeBytes);
                return new DeleteDataRangeRequest(deleteRangeProto);
            case 3:
                byte[] deleteBytes = (byte[]) obj;
                ArgChecks.checkParameter(deleteBytes, "it");
                // J0_2 is built through x, and v and u then give the two lists.
                J0_2 deleteProto = J0_2.x(deleteBytes);
                // DeleteDataRequest is built from two lists read out of the message rather than
                // from the message itself.
                X_2 uids = deleteProto.v();
                // checkValue runs on each extracted value under its proto field name before any
                // constructor receives it.
                ArgChecks.checkValue(uids, "proto.uidsList");
                X_2 clientIds = deleteProto.u();
                ArgChecks.checkValue(clientIds, "proto.clientIdsList");
                // Order matters: uids first, then client ids, matching the two reads above.
                return new DeleteDataRequest(uids, clientIds);
            case 4:
                byte[] changesRequestBytes = (byte[]) obj;
                ArgChecks.checkParameter(changesRequestBytes, "it");
                K0 changesRequestProto = K0.s(changesRequestBytes);
                return new GetChangesRequest(changesRequestProto);
            case 5:
                byte[] changesTokenRequestBytes = (byte[]) obj;
                ArgChecks.checkParameter(changesTokenRequestBytes, "it");
                L0 changesTokenRequestProto = L0.s(changesTokenRequestBytes);
                return new GetChangesTokenRequest(changesTokenRequestProto);
            case 6:
                byte[] readRangeRequestBytes = (byte[]) obj;
                ArgChecks.checkParameter(readRangeRequestBytes, "it");
                N0_2 readRangeRequestProto = N0_2.z(readRangeRequestBytes);
                return new ReadDataRangeRequest(readRangeRequestProto);
            case 7:
                byte[] readRequestBytes = (byte[]) obj;
                ArgChecks.checkParameter(readRequestBytes, "it");
                O0_2 readRequestProto = O0_2.s(readRequestBytes);
                return new ReadDataRequest(readRequestProto);
            case 8:
                byte[] routeRequestBytes = (byte[]) obj;
                ArgChecks.checkParameter(routeRequestBytes, "it");
                P0_2 routeRequestProto = P0_2.s(routeRequestBytes);
                return new ReadExerciseRouteRequest(routeRequestProto);
            case 9:
                byte[] registerBytes = (byte[]) obj;
                ArgChecks.checkParameter(registerBytes, "it");
                Q0_2 registerProto = Q0_2.s(registerBytes);
                return new RegisterForDataNotificationsRequest(registerProto);
            case 10:
                byte[] contextBytes = (byte[]) obj;
                ArgChecks.checkParameter(contextBytes, "it");
                S0_2 contextProto = S0_2.B(contextBytes);
                // RequestContext is assembled field by field, and only the calling package goes
                // through checkValue.
                String callingPackage = contextProto.w();
                ArgChecks.checkValue(callingPackage, "callingPackage");
                // version is read after the package check but is a plain int, so it needs no
                // check.
                int version = contextProto.z();
                String token = contextProto.y();
                // Constructor order is version, calling package, token, then the value from x; the
                // token read from y is passed without a check.
                return new RequestContext(version, callingPackage, token, contextProto.x());
            case 11:
                byte[] unregisterBytes = (byte[]) obj;
                ArgChecks.checkParameter(unregisterBytes, "it");
                T0_2 unregisterProto = T0_2.s(unregisterBytes);
                return new UnregisterFromDataNotificationsRequest(unregisterProto);
            case 12:
                byte[] upsertBytes = (byte[]) obj;
                ArgChecks.checkParameter(upsertBytes, "it");
                V0 upsertProto = V0.v(upsertBytes);
                // Only the data point list is taken from the upsert message.
                X_2 dataPoints = upsertProto.t();
                ArgChecks.checkValue(dataPoints, "proto.dataPointList");
                return new UpsertDataRequest(dataPoints);
            case 13:
                byte[] routeUpsertBytes = (byte[]) obj;
                ArgChecks.checkParameter(routeUpsertBytes, "it");
                // Route upserts need two fields, so the message is built once and each field is
                // pulled out separately.
                X0_2 routeUpsertProto = X0_2.x(routeUpsertBytes);
                String sessionUid = routeUpsertProto.v();
                ArgChecks.checkValue(sessionUid, "proto.sessionUid");
                // The checks run session uid then route, but the constructor takes them the other
                // way round: route first, then session uid.
                y_2 exerciseRoute = routeUpsertProto.u();
                ArgChecks.checkValue(exerciseRoute, "proto.exerciseRoute");
                return new UpsertExerciseRouteRequest(exerciseRoute, sessionUid);
            case 14:
                byte[] aggregateResponseBytes = (byte[]) obj;
                // Kinds 14 to 21 decode responses and change events; all but 17 wrap the message
                // whole.
                ArgChecks.checkParameter(aggregateResponseBytes, "it");
                Y0_2 aggregateResponseProto = Y0_2.s(aggregateResponseBytes);
                return new AggregateDataResponse(aggregateResponseProto);
            case 15:
                byte[] changesResponseBytes = (byte[]) obj;
                ArgChecks.checkParameter(changesResponseBytes, "it");
                Z0_2 changesResponseProto = Z0_2.s(changesResponseBytes);
                return new GetChangesResponse(changesResponseProto);
            case 16:
                byte[] changesTokenResponseBytes = (byte[]) obj;
                ArgChecks.checkParameter(changesTokenResponseBytes, "it");
                a1_2 changesTokenResponseProto = a1_2.s(changesTokenResponseBytes);
                return new GetChangesTokenResponse(changesTokenResponseProto);
            case 17:
                byte[] insertResponseBytes = (byte[]) obj;
                ArgChecks.checkParameter(insertResponseBytes, "it");
                c1 insertResponseProto = c1.v(insertResponseBytes);
                // Insert responses are reduced to their data point uid list, checked and then
                // handed to the constructor.
                X_2 dataPointUids = insertResponseProto.t();
                ArgChecks.checkValue(dataPointUids, "proto.dataPointUidList");
                return new InsertDataResponse(dataPointUids);
            case 18:
                byte[] readRangeResponseBytes = (byte[]) obj;
                ArgChecks.checkParameter(readRangeResponseBytes, "it");
                // Range read responses use t rather than s as the factory but otherwise follow the
                // whole-message pattern.
                d1_2 readRangeResponseProto = d1_2.t(readRangeResponseBytes);
                return new ReadDataRangeResponse(readRangeResponseProto);
            case 19:
                byte[] readResponseBytes = (byte[]) obj;
                ArgChecks.checkParameter(readResponseBytes, "it");
                e1_2 readResponseProto = e1_2.s(readResponseBytes);
                return new ReadDataResponse(readResponseProto);
            case 20:
                byte[] routeResponseBytes = (byte[]) obj;
                ArgChecks.checkParameter(routeResponseBytes, "it");
                f1_2 routeResponseProto = f1_2.s(routeResponseBytes);
                return new ReadExerciseRouteResponse(routeResponseProto);
            case 21:
                byte[] changesEventBytes = (byte[]) obj;
                ArgChecks.checkParameter(changesEventBytes, "it");
                k_2 changesEventProto = k_2.s(changesEventBytes);
                // Change events come out as a ChangesEvent wrapping the message, not as a response
                // type.
                return new ChangesEvent(changesEventProto);
            case 22:
                byte[] resultBytes = (byte[]) obj;
                ArgChecks.checkParameter(resultBytes, "it");
                J_2 resultProto = J_2.y(resultBytes);
                // v() is read only when w() returns true, otherwise null goes in its place;
                // whatever d.g returns is the result.
                return d.g(resultProto.u(), resultProto.w() ? resultProto.v() : null);
            default:
                // No kind is rejected: anything not matched above reaches this branch and is read
                // as an exercise route.
                byte[] routeBytes = (byte[]) obj;
                ArgChecks.checkParameter(routeBytes, "it");
                // v_2 is built through u, and the ExerciseRoute wrapper takes the whole message.
                v_2 routeProto = v_2.u(routeBytes);
                return new ExerciseRoute(routeProto);
        }
    }
}
