package com.google.ar.core;

/** Stand-in for ARCore's hit result (ARCore is not served): where a tap met a trackable. */
public class HitResult {
}
