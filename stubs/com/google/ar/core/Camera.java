package com.google.ar.core;

/** Stand-in for ARCore's camera (ARCore is not served). */
public class Camera extends Trackable {
}
