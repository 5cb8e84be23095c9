// Stand-in for the host's protocol model.
package com.jetbrains.codeWithMe.model

enum class UnattendedHostTerminationReason { EXIT }
