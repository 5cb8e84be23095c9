// Stand-in for the host's lifetimes.
package com.intellij.openapi.rd

class Lifetime

fun Any.createLifetime() = Lifetime()
