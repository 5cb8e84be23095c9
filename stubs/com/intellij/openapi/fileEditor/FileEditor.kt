// Stand-in for the host IDE's file editor.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.vfs.VirtualFile
import java.awt.BorderLayout
import javax.swing.JPanel

class FileEditor(val file: VirtualFile) : JPanel(BorderLayout())
