/*
 * Uses JavaPoet to build a public class named after the given type plus the _register suffix,
 * implementing Register parameterized by that type. Its single register(handler) method declares
 * local event and dispatcher variables. Then, for each listed Event, it emits an assignment and a
 * call that registers the handler with EventDispatcher.INSTANCE. With an empty list the method
 * holds only the two declarations.
 */
package com.ixteto.state_machine.annotation;

import com.ixteto.state_machine.evnet.Event;
import com.squareup.javapoet.ClassName;
import com.squareup.javapoet.MethodSpec;
import com.squareup.javapoet.ParameterizedTypeName;
import com.squareup.javapoet.TypeSpec;

import java.util.List;

import javax.lang.model.element.Modifier;
import javax.lang.model.element.TypeElement;

public class AnnotationHelper {
    public static final String suffix = "_register";

    public TypeSpec generateProxyClass(TypeElement typeElement, List<Event> events){
        ClassName register = ClassName.get("com.ixteto.state_machine.evnet", "Register");
        ClassName handleClazz = ClassName.get(typeElement);
        ClassName EventDispatcher = ClassName.get("com.ixteto.state_machine.evnet", "EventDispatcher");
        ParameterizedTypeName parameterizedTypeName = ParameterizedTypeName.get(register, handleClazz);

        MethodSpec.Builder methodBuilder = MethodSpec.methodBuilder("register")
                .addModifiers(Modifier.PUBLIC)
                .addAnnotation(Override.class)
                .addParameter(handleClazz, "handler");


        methodBuilder.addStatement("$T event", Event.class)
                .addStatement("$T dispatcher", EventDispatcher);
        for (Event eventType : events) {
            // The text is inserted raw through $L, so an Event whose toString() gives START emits
            // event = Event.START; the $T declarations above make JavaPoet import Event and
            // EventDispatcher, which lets these bare names resolve in the output.
            String event = "Event."+eventType.toString();
            methodBuilder.addStatement("event = $L", event)
                    .addStatement("EventDispatcher.INSTANCE.registerEventHandler($L, $L)","event", "handler");
        }
        MethodSpec methodSpec = methodBuilder.build();

        // Only the simple name is used, so a handler type Foo yields Foo_register; the package is
        // set by whatever code writes this TypeSpec to a file.
        return TypeSpec.classBuilder(typeElement.getSimpleName() + suffix)
                .addModifiers(Modifier.PUBLIC)
                .addSuperinterface(parameterizedTypeName)
                .addMethod(methodSpec).build();
    }
}
