// Stand-in for the host IDE's virtual files.
package com.intellij.openapi.vfs

class VirtualFile(val name: String)
