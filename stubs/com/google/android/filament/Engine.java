package com.google.android.filament;

/** Stand-in for Filament's engine (Filament, a renderer, is not served). */
public class Engine {
}
