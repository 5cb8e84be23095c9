// Stand-in for the host's application lookup.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager

val applicationOrNull: Application? get() = ApplicationManager.current
