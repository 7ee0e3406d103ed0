package com.talrario.homesdk;

/**
 * One controller (a phone or pad) that joins the game. The plugin makes and tracks them; the game
 * hands them back to HomeSDK as they are.
 */
public class Controller {
}
