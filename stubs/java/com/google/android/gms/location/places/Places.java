// Stand-in for the old Places API's entry point (com.google.android.gms.location.places, whose service is gone
// and which no reachable registry serves): answers predictions and place details from a short list of places.
package com.google.android.gms.location.places;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.style.CharacterStyle;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class Places {

    private Places() {
    }

    // The places this stand-in knows, around Pune.
    private static final KnownPlace[] PLACES = {
            new KnownPlace("pune-shaniwar-wada", "Shaniwar Wada", "Shaniwar Peth, Pune, Maharashtra 411030, India", 18.5195, 73.8553),
            new KnownPlace("pune-dagdusheth-ganpati", "Dagdusheth Halwai Ganpati Temple", "Budhwar Peth, Pune, Maharashtra 411002, India", 18.5164, 73.8561),
            new KnownPlace("pune-railway-station", "Pune Railway Station", "Agarkar Nagar, Pune, Maharashtra 411001, India", 18.5289, 73.8744),
            new KnownPlace("pune-fergusson-college", "Fergusson College", "FC Road, Shivajinagar, Pune, Maharashtra 411004, India", 18.5226, 73.8391),
            new KnownPlace("pune-aga-khan-palace", "Aga Khan Palace", "Samrat Ashok Path, Kalyani Nagar, Pune, Maharashtra 411006, India", 18.5523, 73.9015),
            new KnownPlace("pune-phoenix-marketcity", "Phoenix Marketcity", "Viman Nagar Road, Viman Nagar, Pune, Maharashtra 411014, India", 18.5622, 73.9167),
    };

    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API = api("Places.GEO_DATA_API");
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API = api("Places.PLACE_DETECTION_API");

    /**
     * Unlike the real service, which asks Google's servers, these lookups only search the six
     * places listed above.
     */
    public static final GeoDataApi GeoDataApi = new GeoDataApi() {
        // The bounds only bias the real service's answers; every known place whose name or address
        // contains the text is a prediction.
        @Override
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client,
                String query, LatLngBounds bounds, AutocompleteFilter filter) {
            List<AutocompletePrediction> predictions = new ArrayList<>();
            // A null or blank query becomes empty text, which every name contains, so all six
            // places come back as predictions.
            String text = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            for (KnownPlace place : PLACES) {
                if (place.name.toLowerCase(Locale.ROOT).contains(text)
                        || place.address.toLowerCase(Locale.ROOT).contains(text)) {
                    predictions.add(place);
                }
            }
            return answered(new AutocompletePredictionBuffer(new Status(CommonStatusCodes.SUCCESS), predictions));
        }

        @Override
        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
            List<Place> found = new ArrayList<>();
            // Ids that match no known place are skipped. The status is an error only when nothing
            // matched, so a mix of known and unknown ids succeeds with just the known places.
            for (String id : placeIds) {
                for (KnownPlace place : PLACES) {
                    if (place.id.equals(id)) {
                        found.add(place);
                    }
                }
            }
            Status status = found.isEmpty() ? new Status(CommonStatusCodes.ERROR, "No such place")
                    : new Status(CommonStatusCodes.SUCCESS);
            return answered(new PlaceBuffer(status, found));
        }
    };

    // A result that is ready at once; a callback gets it on the main looper, as the real one does.
    private static <R extends Result> PendingResult<R> answered(final R result) {
        return new PendingResult<R>() {
            @Override
            public R await() {
                return result;
            }

            @Override
            public R await(long time, TimeUnit unit) {
                return result;
            }

            // Cancelling does nothing and isCanceled stays false, so a callback that is already
            // posted still runs. The real PendingResult drops the callback of a cancelled result.
            @Override
            public void cancel() {
            }

            @Override
            public boolean isCanceled() {
                return false;
            }

            @Override
            public void setResultCallback(final ResultCallback<? super R> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }

            @Override
            public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
                // The timeout is ignored, because the result is ready before any wait could end.
                setResultCallback(callback);
            }
        };
    }

    // An Api that GoogleApiClient.Builder.addApi takes. The GeoDataApi above needs no connection, so
    // its client never connects (the GoogleApiClient stays connecting, and reports no failure); every
    // call answers a default value.
    private static Api<Api.ApiOptions.NoOptions> api(final String name) {
        return new Api<>(name, new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
            @Override
            public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                    Api.ApiOptions.NoOptions options, GoogleApiClient.ConnectionCallbacks callbacks,
                    GoogleApiClient.OnConnectionFailedListener failedListener) {
                return (Api.Client) Proxy.newProxyInstance(Places.class.getClassLoader(),
                        new Class<?>[]{Api.Client.class}, new InvocationHandler() {
                            @Override
                            public Object invoke(Object proxy, Method method, Object[] args) {
                                switch (method.getName()) {
                                    case "equals":
                                        return proxy == args[0];
                                    case "hashCode":
                                        return System.identityHashCode(proxy);
                                    case "toString":
                                        return name;
                                    default:
                                        Class<?> type = method.getReturnType();
                                        return type == boolean.class ? Boolean.FALSE : type == int.class ? (Object) 0 : null;
                                }
                            }
                        });
            }
        }, new Api.ClientKey<Api.Client>());
    }

    // One known place, which is also its own prediction.
    private static final class KnownPlace implements Place, AutocompletePrediction {

        final String id;
        final String name;
        final String address;
        final LatLng latLng;

        KnownPlace(String id, String name, String address, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.address = address;
            this.latLng = new LatLng(latitude, longitude);
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getPlaceId() {
            return id;
        }

        @Override
        public CharSequence getName() {
            return name;
        }

        @Override
        public CharSequence getAddress() {
            return address;
        }

        @Override
        public LatLng getLatLng() {
            return latLng;
        }

        // About a kilometre around the place.
        @Override
        public LatLngBounds getViewport() {
            return new LatLngBounds(new LatLng(latLng.latitude - 0.005, latLng.longitude - 0.005),
                    new LatLng(latLng.latitude + 0.005, latLng.longitude + 0.005));
        }

        // The list has no ratings, phone numbers or websites.
        @Override
        public float getRating() {
            return -1f;
        }

        @Override
        public CharSequence getPhoneNumber() {
            return "";
        }

        @Override
        public Uri getWebsiteUri() {
            return null;
        }

        // The text is given plain, without the match style.
        @Override
        public CharSequence getPrimaryText(CharacterStyle matchStyle) {
            return name;
        }

        @Override
        public CharSequence getSecondaryText(CharacterStyle matchStyle) {
            return address;
        }

        @Override
        public CharSequence getFullText(CharacterStyle matchStyle) {
            return name + ", " + address;
        }
    }
}
