// Stand-in for the host IDE's logging.
package com.intellij.openapi.diagnostic

import org.slf4j.Logger
import org.slf4j.LoggerFactory

fun Any.thisLogger(): Logger = LoggerFactory.getLogger(javaClass)
