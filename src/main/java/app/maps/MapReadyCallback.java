/*
 * Has one method, so a lambda can implement it.
 */
package app.maps;

/** Told once a map can be used. */
public interface MapReadyCallback {
    void onMapReady(GoogleMap map);
}
