package com.google.ar.core;

/** Stand-in for ARCore's detected plane (ARCore is not served). */
public class Plane {
}
