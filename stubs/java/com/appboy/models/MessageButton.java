// Stand-in for Braze's in-app message button (the app only receives it in a listener callback).
package com.appboy.models;

public class MessageButton {
}
