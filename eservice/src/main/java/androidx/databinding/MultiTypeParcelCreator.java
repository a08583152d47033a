package androidx.databinding;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.health.platform.client.impl.data.ProtoParcelable;
import androidx.health.platform.client.proto.H0;
import androidx.health.platform.client.proto.K0;
import androidx.health.platform.client.proto.N0_2;
import androidx.health.platform.client.proto.P0_2;
import androidx.health.platform.client.proto.S0_2;
import androidx.health.platform.client.proto.V0;
import androidx.health.platform.client.proto.X_2;
import androidx.health.platform.client.proto.Z0_2;
import androidx.health.platform.client.proto.c1;
import androidx.health.platform.client.proto.e1_2;
import androidx.health.platform.client.request.DeleteDataRangeRequest;
import androidx.health.platform.client.request.GetChangesRequest;
import androidx.health.platform.client.request.ReadDataRangeRequest;
import androidx.health.platform.client.request.ReadExerciseRouteRequest;
import androidx.health.platform.client.request.RequestContext;
import androidx.health.platform.client.request.UpsertDataRequest;
import androidx.health.platform.client.response.GetChangesResponse;
import androidx.health.platform.client.response.InsertDataResponse;
import androidx.health.platform.client.response.ReadDataResponse;

import com.google.android.gms.auth.AccountChangeEventsRequest;
import com.google.android.gms.auth.TokenData;
import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.auth.api.accounttransfer.zzl;
import com.google.android.gms.auth.api.accounttransfer.zzo;
import com.google.android.gms.auth.api.accounttransfer.zzr;
import com.google.android.gms.auth.api.accounttransfer.zzt;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest;
import com.google.android.gms.auth.api.identity.SaveAccountLinkingTokenResult;
import com.google.android.gms.auth.api.identity.SavePasswordResult;
import com.google.android.gms.auth.api.identity.SignInPassword;
import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.firebase.messaging.RemoteMessage;
import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineGroup;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.LineAuthenticationParams;

import checks.ArgChecks;
import app.intent.IntentUtils2;
import parcelerror.ParcelParseException;
import parcelio.ParcelReader;
import protocodec.ProtoParcelableCodec;
import app.obdano.ProtoDecoder;
import app.action.BundleFactory;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Parcelable.Creator shared by several parcelable types; typeId selects the type.
 */
public final class MultiTypeParcelCreator implements Parcelable.Creator {
    public final int typeId;

    public MultiTypeParcelCreator(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.typeId) {
            case 0:
                {
                    Parcelable value = parcel.readParcelable(MultiTypeParcelCreator.class.getClassLoader());
                    ObservableParcelable observable = new ObservableParcelable<>();
                    observable.b = value;
                    return observable;
                }
            case 1:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    Bundle bundle = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if (((char) header) != 2) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            bundle = ParcelReader.createBundle(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new RemoteMessage(bundle);
                }
            case 2:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int version = 0;
                    int eventIndex = 0;
                    Account account = null;
                    String accountName = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            version = ParcelReader.readInt(parcel, header);
                        } else if (field == 2) {
                            eventIndex = ParcelReader.readInt(parcel, header);
                        } else if (field == 3) {
                            accountName = ParcelReader.createString(parcel, header);
                        } else if (field != 4) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new AccountChangeEventsRequest(version, eventIndex, accountName, account);
                }
            case 3:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    ArrayList scopes = null;
                    String token = null;
                    Long expiration = null;
                    int version = 0;
                    boolean firstFlag = false;
                    boolean secondFlag = false;
                    String extra = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                version = ParcelReader.readInt(parcel, header);
                                break;
                            case '\u0002':
                                token = ParcelReader.createString(parcel, header);
                                break;
                            case '\u0003':
                                expiration = ParcelReader.readLongObject(parcel, header);
                                break;
                            case '\u0004':
                                firstFlag = ParcelReader.readBoolean(parcel, header);
                                break;
                            case '\u0005':
                                secondFlag = ParcelReader.readBoolean(parcel, header);
                                break;
                            case '\u0006':
                                scopes = ParcelReader.createStringList(parcel, header);
                                break;
                            case '\u0007':
                                extra = ParcelReader.createString(parcel, header);
                                break;
                            default:
                                ParcelReader.skipUnknownField(parcel, header);
                                break;
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new TokenData(version, token, expiration, firstFlag, secondFlag, scopes, extra);
                }
            case 4:
                return new LineAccessToken(parcel);
            case 5:
                return new LineCredential(parcel);
            case 6:
                return new LineGroup(parcel);
            case 7:
                return new LineProfile(parcel);
            case 8:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    // Storage 0 carries the proto bytes inline, storage 1 is read through the codec.
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 2));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            parcelable = new DeleteDataRangeRequest(H0.s(bytes));
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 9:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 4));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            parcelable = new GetChangesRequest(K0.s(bytes));
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 10:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 6));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            parcelable = new ReadDataRangeRequest(N0_2.z(bytes));
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 11:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 8));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            parcelable = new ReadExerciseRouteRequest(P0_2.s(bytes));
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 12:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 10));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            S0_2 proto = S0_2.B(bytes);
                            String callingPackage = proto.w();
                            ArgChecks.checkNotNullExpressionValue(callingPackage, "callingPackage");
                            parcelable = new RequestContext(proto.z(), callingPackage, proto.y(), proto.x());
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 13:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 12));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            V0 proto = V0.v(bytes);
                            X_2 dataPoints = proto.t();
                            ArgChecks.checkNotNullExpressionValue(dataPoints, "proto.dataPointList");
                            parcelable = new UpsertDataRequest(dataPoints);
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 14:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int count = 0;
                    ArrayList entries = null;
                    int version = 0;
                    zzo progress = null;
                    HashSet fieldsRead = new HashSet<>();
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            version = ParcelReader.readInt(parcel, header);
                            fieldsRead.add(1);
                        } else if (field == 2) {
                            entries = ParcelReader.createTypedList(parcel, header, zzr.CREATOR);
                            fieldsRead.add(2);
                        } else if (field == 3) {
                            count = ParcelReader.readInt(parcel, header);
                            fieldsRead.add(3);
                        } else if (field != 4) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            progress = (zzo) ParcelReader.createParcelable(parcel, header, zzo.CREATOR);
                            fieldsRead.add(4);
                        }
                    }
                    if (parcel.dataPosition() == end) {
                        return new zzl(fieldsRead, version, entries, count, progress);
                    }
                    throw new ParcelParseException(IntentUtils2.buildMessage(37, end, "Overread allowed size end="), parcel);
                }
            case 15:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int version = 0;
                    zzt details = null;
                    String firstText = null;
                    String secondText = null;
                    String thirdText = null;
                    HashSet fieldsRead = new HashSet<>();
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            version = ParcelReader.readInt(parcel, header);
                            fieldsRead.add(1);
                        } else if (field == 2) {
                            details = (zzt) ParcelReader.createParcelable(parcel, header, zzt.CREATOR);
                            fieldsRead.add(2);
                        } else if (field == 3) {
                            firstText = ParcelReader.createString(parcel, header);
                            fieldsRead.add(3);
                        } else if (field == 4) {
                            secondText = ParcelReader.createString(parcel, header);
                            fieldsRead.add(4);
                        } else if (field != 5) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            thirdText = ParcelReader.createString(parcel, header);
                            fieldsRead.add(5);
                        }
                    }
                    if (parcel.dataPosition() == end) {
                        return new zzr(fieldsRead, version, details, firstText, secondText, thirdText);
                    }
                    throw new ParcelParseException(IntentUtils2.buildMessage(37, end, "Overread allowed size end="), parcel);
                }
            case 16:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int version = 0;
                    long timestamp = 0;
                    boolean secondFlag = false;
                    boolean firstFlag = false;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            version = ParcelReader.readInt(parcel, header);
                        } else if (field == 2) {
                            firstFlag = ParcelReader.readBoolean(parcel, header);
                        } else if (field == 3) {
                            timestamp = ParcelReader.readLong(parcel, header);
                        } else if (field != 4) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            secondFlag = ParcelReader.readBoolean(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new DeviceMetaData(version, firstFlag, timestamp, secondFlag);
                }
            case 17:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 15));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            parcelable = new GetChangesResponse(Z0_2.s(bytes));
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 18:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 17));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            c1 proto = c1.v(bytes);
                            X_2 dataPointUids = proto.t();
                            ArgChecks.checkNotNullExpressionValue(dataPointUids, "proto.dataPointUidList");
                            parcelable = new InsertDataResponse(dataPointUids);
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 19:
                {
                    ArgChecks.checkNotNullParameter(parcel, "source");
                    int storage = parcel.readInt();
                    ProtoParcelable parcelable;
                    if (storage == 1) {
                        parcelable = (ProtoParcelable) ProtoParcelableCodec.INSTANCE.readFromParcel(parcel, new ProtoDecoder(1, 19));
                    } else if (storage != 0) {
                        throw new IllegalArgumentException(BundleFactory.concat(storage, "Unknown storage: "));
                    } else {
                        byte[] bytes = parcel.createByteArray();
                        if (bytes != null) {
                            parcelable = new ReadDataResponse(e1_2.s(bytes));
                        } else {
                            parcelable = null;
                        }
                    }
                    return parcelable;
                }
            case 20:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    ArrayList idTokens = null;
                    Uri uri = null;
                    String id = null;
                    String name = null;
                    String password = null;
                    String accountType = null;
                    String givenName = null;
                    String familyName = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        switch ((char) header) {
                            case '\u0001':
                                id = ParcelReader.createString(parcel, header);
                                break;
                            case '\u0002':
                                name = ParcelReader.createString(parcel, header);
                                break;
                            case '\u0003':
                                uri = (Uri) ParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                                break;
                            case '\u0004':
                                idTokens = ParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
                                break;
                            case '\u0005':
                                password = ParcelReader.createString(parcel, header);
                                break;
                            case '\u0006':
                                accountType = ParcelReader.createString(parcel, header);
                                break;
                            case '\t':
                                givenName = ParcelReader.createString(parcel, header);
                                break;
                            case '\n':
                                familyName = ParcelReader.createString(parcel, header);
                                break;
                            default:
                                ParcelReader.skipUnknownField(parcel, header);
                                break;
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new Credential(id, name, uri, idTokens, password, accountType, givenName, familyName);
                }
            case 21:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int version = 0;
                    boolean passwordLoginSupported = false;
                    boolean idTokenRequested = false;
                    boolean lastFlag = false;
                    String[] accountTypes = null;
                    CredentialPickerConfig firstConfig = null;
                    CredentialPickerConfig secondConfig = null;
                    String serverClientId = null;
                    String nonce = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field != 1000) {
                            switch (field) {
                                case '\u0001':
                                    passwordLoginSupported = ParcelReader.readBoolean(parcel, header);
                                    break;
                                case '\u0002':
                                    accountTypes = ParcelReader.createStringArray(parcel, header);
                                    break;
                                case '\u0003':
                                    firstConfig = (CredentialPickerConfig) ParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                                    break;
                                case '\u0004':
                                    secondConfig = (CredentialPickerConfig) ParcelReader.createParcelable(parcel, header, CredentialPickerConfig.CREATOR);
                                    break;
                                case '\u0005':
                                    idTokenRequested = ParcelReader.readBoolean(parcel, header);
                                    break;
                                case '\u0006':
                                    serverClientId = ParcelReader.createString(parcel, header);
                                    break;
                                case '\u0007':
                                    nonce = ParcelReader.createString(parcel, header);
                                    break;
                                case '\b':
                                    lastFlag = ParcelReader.readBoolean(parcel, header);
                                    break;
                                default:
                                    ParcelReader.skipUnknownField(parcel, header);
                                    break;
                            }
                        } else {
                            version = ParcelReader.readInt(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new CredentialRequest(version, passwordLoginSupported, accountTypes, firstConfig, secondConfig, idTokenRequested, serverClientId, nonce, lastFlag);
                }
            case 22:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    String accountType = null;
                    String idToken = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            accountType = ParcelReader.createString(parcel, header);
                        } else if (field != 2) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            idToken = ParcelReader.createString(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new IdToken(accountType, idToken);
                }
            case 23:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    String first = null;
                    String second = null;
                    String third = null;
                    String fourth = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            first = ParcelReader.createString(parcel, header);
                        } else if (field == 2) {
                            second = ParcelReader.createString(parcel, header);
                        } else if (field == 3) {
                            third = ParcelReader.createString(parcel, header);
                        } else if (field != 4) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            fourth = ParcelReader.createString(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new GetSignInIntentRequest(first, second, third, fourth);
                }
            case 24:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    PendingIntent pendingIntent = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if (((char) header) != 1) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new SaveAccountLinkingTokenResult(pendingIntent);
                }
            case 25:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    PendingIntent pendingIntent = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        if (((char) header) != 1) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            pendingIntent = (PendingIntent) ParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new SavePasswordResult(pendingIntent);
                }
            case 26:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    String id = null;
                    String password = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            id = ParcelReader.createString(parcel, header);
                        } else if (field != 2) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            password = ParcelReader.createString(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new SignInPassword(id, password);
                }
            case 27:
                return new LineAuthenticationParams(parcel);
            case 28:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int version = 0;
                    String url = null;
                    int method = 0;
                    long timeoutMillis = 0;
                    byte[] body = null;
                    Bundle headers = null;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            url = ParcelReader.createString(parcel, header);
                        } else if (field == 2) {
                            method = ParcelReader.readInt(parcel, header);
                        } else if (field == 3) {
                            timeoutMillis = ParcelReader.readLong(parcel, header);
                        } else if (field == 4) {
                            body = ParcelReader.createByteArray(parcel, header);
                        } else if (field == 5) {
                            headers = ParcelReader.createBundle(parcel, header);
                        } else if (field != 1000) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            version = ParcelReader.readInt(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new ProxyRequest(version, url, method, timeoutMillis, body, headers);
                }
            default:
                {
                    int end = ParcelReader.validateObjectHeader(parcel);
                    int version = 0;
                    Bundle bundle = null;
                    int type = 0;
                    while (parcel.dataPosition() < end) {
                        int header = parcel.readInt();
                        char field = (char) header;
                        if (field == 1) {
                            version = ParcelReader.readInt(parcel, header);
                        } else if (field == 2) {
                            type = ParcelReader.readInt(parcel, header);
                        } else if (field != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            bundle = ParcelReader.createBundle(parcel, header);
                        }
                    }
                    ParcelReader.ensureAtEnd(parcel, end);
                    return new GoogleSignInOptionsExtensionParcelable(version, type, bundle);
                }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.typeId) {
            case 0:
                return new ObservableParcelable[i];
            case 1:
                return new RemoteMessage[i];
            case 2:
                return new AccountChangeEventsRequest[i];
            case 3:
                return new TokenData[i];
            case 4:
                return new LineAccessToken[i];
            case 5:
                return new LineCredential[i];
            case 6:
                return new LineGroup[i];
            case 7:
                return new LineProfile[i];
            case 8:
                return new DeleteDataRangeRequest[i];
            case 9:
                return new GetChangesRequest[i];
            case 10:
                return new ReadDataRangeRequest[i];
            case 11:
                return new ReadExerciseRouteRequest[i];
            case 12:
                return new RequestContext[i];
            case 13:
                return new UpsertDataRequest[i];
            case 14:
                return new zzl[i];
            case 15:
                return new zzr[i];
            case 16:
                return new DeviceMetaData[i];
            case 17:
                return new GetChangesResponse[i];
            case 18:
                return new InsertDataResponse[i];
            case 19:
                return new ReadDataResponse[i];
            case 20:
                return new Credential[i];
            case 21:
                return new CredentialRequest[i];
            case 22:
                return new IdToken[i];
            case 23:
                return new GetSignInIntentRequest[i];
            case 24:
                return new SaveAccountLinkingTokenResult[i];
            case 25:
                return new SavePasswordResult[i];
            case 26:
                return new SignInPassword[i];
            case 27:
                return new LineAuthenticationParams[i];
            case 28:
                return new ProxyRequest[i];
            default:
                return new GoogleSignInOptionsExtensionParcelable[i];
        }
    }
}
