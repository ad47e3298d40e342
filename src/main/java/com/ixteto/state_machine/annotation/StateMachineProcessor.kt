/*
 * Runs at compile time as an annotation processor: for each class carrying EventHandlerAnnotation
 * it reads the declared events, has AnnotationHelper build a proxy TypeSpec from the class and
 * those events, and writes it as a Java source file in the annotated class's own package. The
 * processing tools are captured in init, which the framework calls before any process round, so
 * the lateinit fields are set before process uses them.
 */
package com.ixteto.state_machine.annotation

import com.squareup.javapoet.JavaFile
import com.squareup.javapoet.TypeSpec
import java.io.IOException
import java.util.HashSet
import javax.annotation.processing.AbstractProcessor
import javax.annotation.processing.Filer
import javax.annotation.processing.Messager
import javax.annotation.processing.ProcessingEnvironment
import javax.annotation.processing.RoundEnvironment
import javax.lang.model.SourceVersion
import javax.lang.model.element.TypeElement
import javax.lang.model.util.Elements
import javax.lang.model.util.Types
import javax.tools.Diagnostic

class StateMachineProcessor : AbstractProcessor() {
    private lateinit var filer: Filer
    private lateinit var messager: Messager
    private lateinit var elementUtils: Elements
    private lateinit var typeUtils: Types
    /**
     * Caches the filer, messager and element and type utilities for use in every later round.
     */
    override fun init(processingEnv: ProcessingEnvironment) {
        this.filer = processingEnv.filer
        this.messager = processingEnv.messager
        this.elementUtils = processingEnv.elementUtils
        this.typeUtils = processingEnv.typeUtils
        super.init(processingEnv)
    }

    override fun getSupportedSourceVersion(): SourceVersion {
        return SourceVersion.latestSupported()
    }

    /**
     * Claims only EventHandlerAnnotation, identified by its canonical class name.
     */
    override fun getSupportedAnnotationTypes(): MutableSet<String> {
        val annotations = HashSet<String>()
        annotations += EventHandlerAnnotation::class.java.canonicalName
        return annotations
    }

    override fun process(
        annotations: MutableSet<out TypeElement>,
        roundEnv: RoundEnvironment
    ): Boolean {
        messager.printMessage(Diagnostic.Kind.NOTE, "annotations size--->" + annotations.size)
        val elements =
            roundEnv.getElementsAnnotatedWith(EventHandlerAnnotation::class.java)
        // Later rounds usually find no annotated classes; returning true marks the annotation as
        // claimed so other processors do not handle it.
        if (elements.isEmpty()) {
            return true
        }
        elements.forEach {
            val helper = AnnotationHelper()
            // The cast relies on the annotation's CLASS target, so every annotated element is a
            // type.
            val element: TypeElement = it as TypeElement
            val annotation = it.getAnnotation(EventHandlerAnnotation::class.java)
            val events = annotation.events
            val packageName = elementUtils.getPackageOf(element).qualifiedName.toString()
            val proxyClass: TypeSpec = helper.generateProxyClass(element, events.toList())

            val javaFile = JavaFile.builder(packageName, proxyClass)
                .addFileComment("auto generateProxyClass code,can not modify")
                .build()
            // A failed write, such as writing the same generated file twice in one compilation, is
            // only printed, and the loop goes on to the next class.
            try {
                javaFile.writeTo(filer)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return true
    }
}
