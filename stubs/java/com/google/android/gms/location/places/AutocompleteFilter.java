// Stand-in for the old Places API's AutocompleteFilter (com.google.android.gms.location.places, not served):
// the app passes none, and every place type is allowed.
package com.google.android.gms.location.places;

public final class AutocompleteFilter {

    private AutocompleteFilter() {
    }
}
