// In-process stand-in of the Parse SDK: ParseUser under its obfuscated name (ParseUser extends it).
package com.parse;

public abstract class dn extends ParseObject {
}
