// Stand-in for Fabric Loader's mixin bootstrap: applies each mod's @Inject(at = @At("HEAD")) handlers, read from its mixin config and refmap, as classes load.
package net.fabricmc.loader.impl;

import com.google.gson.*;
import java.io.*;
import java.lang.instrument.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.*;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

import static org.objectweb.asm.Opcodes.*;

public final class MixinLoader {
    private static final String CALLBACK = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";
    private static boolean applied;
    private record Injection(String mixin, String handler, String target, String method, String desc, String refName, boolean cancellable) {}
    private MixinLoader() {}

    public static synchronized void apply() throws IOException {
        if (applied) return;
        applied = true;
        ClassLoader loader = MixinLoader.class.getClassLoader();
        List<Injection> injections = new ArrayList<>();
        for (URL modJson : Collections.list(loader.getResources("fabric.mod.json"))) {
            JsonObject mod = readJson(modJson.openStream());
            if (!mod.has("mixins")) continue;
            for (JsonElement entry : mod.getAsJsonArray("mixins")) {
                // The object form's environment key is ignored, so every listed config loads on
                // either side, unlike Fabric Loader, which skips a config whose environment does
                // not match.
                String configName = entry.isJsonObject() ? entry.getAsJsonObject().get("config").getAsString() : entry.getAsString();
                readConfig(loader, readJson(loader.getResourceAsStream(configName)), injections);
            }
        }
        if (injections.isEmpty()) return;
        Instrumentation instrumentation = ByteBuddyAgent.install();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override public byte[] transform(ClassLoader classLoader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                return MixinLoader.transform(name, bytes, injections);
            }
        }, true);
        for (Class<?> loaded : instrumentation.getAllLoadedClasses()) {
            String name = loaded.getName().replace('.', '/');
            if (injections.stream().anyMatch(injection -> injection.target.equals(name))) {
                try {
                    instrumentation.retransformClasses(loaded);
                } catch (Exception e) {
                    throw new IllegalStateException("cannot apply mixins to " + name, e);
                }
            }
        }
    }

    private static JsonObject readJson(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static void readConfig(ClassLoader loader, JsonObject config, List<Injection> injections) throws IOException {
        String pkg = config.get("package").getAsString().replace('.', '/');
        JsonObject refmap = config.has("refmap") ? readJson(loader.getResourceAsStream(config.get("refmap").getAsString())).getAsJsonObject("mappings") : new JsonObject();
        // Client and server lists are applied together with the common ones, where Mixin applies
        // each of them only in its own environment.
        for (String side : new String[] {"mixins", "client", "server"}) {
            if (!config.has(side)) continue;
            for (JsonElement mixinName : config.getAsJsonArray(side)) {
                String mixin = pkg + "/" + mixinName.getAsString().replace('.', '/');
                ClassNode node = new ClassNode();
                try (InputStream in = loader.getResourceAsStream(mixin + ".class")) {
                    new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                }
                JsonObject refs = refmap.has(mixin) ? refmap.getAsJsonObject(mixin) : new JsonObject();
                String target = ((Type) ((List<?>) values(node.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/Mixin;").get("value")).get(0)).getInternalName();
                for (MethodNode method : node.methods) {
                    // The annotation's @At is never read, so each @Inject goes in at the method
                    // head whatever point it names, unlike Mixin.
                    Map<String, Object> inject = values(method.invisibleAnnotations, "Lorg/spongepowered/asm/mixin/injection/Inject;");
                    if (inject == null) continue;
                    for (Object ref : (List<?>) inject.get("method")) {
                        String resolved = refs.has((String) ref) ? refs.get((String) ref).getAsString() : (String) ref;
                        String member = resolved.startsWith("L") ? resolved.substring(resolved.indexOf(';') + 1) : resolved;
                        int paren = member.indexOf('(');
                        injections.add(new Injection(mixin, method.name, target, paren < 0 ? member : member.substring(0, paren),
                            paren < 0 ? null : member.substring(paren), (String) ref, Boolean.TRUE.equals(inject.get("cancellable"))));
                    }
                }
            }
        }
    }

    private static Map<String, Object> values(List<AnnotationNode> annotations, String desc) {
        for (AnnotationNode annotation : annotations == null ? List.<AnnotationNode>of() : annotations) {
            if (!annotation.desc.equals(desc)) continue;
            Map<String, Object> values = new HashMap<>();
            for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
            return values;
        }
        return null;
    }

    private static byte[] transform(String name, byte[] bytes, List<Injection> injections) {
        boolean changed = false;
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, ClassReader.EXPAND_FRAMES);
        for (Injection injection : injections) {
            for (MethodNode method : node.methods) {
                if (name.equals(injection.mixin) && method.name.equals(injection.handler)) {
                    makeStatic(method, injection.mixin);
                    changed = true;
                } else if (name.equals(injection.target) && method.name.equals(injection.method)
                    && (injection.desc == null || method.desc.equals(injection.desc))) {
                    injectAtHead(node.name, method, injection);
                    changed = true;
                }
            }
        }
        if (!changed) return null;
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    // The handler becomes a public static method whose first parameter is the target instance.
    private static void makeStatic(MethodNode method, String mixin) {
        // Mixin instead merges the handler into the target class and keeps it an instance method
        // there; here it stays in the mixin class and is called statically.
        method.access = (method.access & ~(ACC_PRIVATE | ACC_PROTECTED)) | ACC_PUBLIC | ACC_STATIC;
        method.desc = "(Ljava/lang/Object;" + method.desc.substring(1);
        method.localVariables = null;
        for (var instruction : method.instructions) {
            if (instruction instanceof FrameNode frame && frame.local != null && !frame.local.isEmpty() && mixin.equals(frame.local.get(0))) frame.local.set(0, "java/lang/Object");
        }
    }

    private static void injectAtHead(String owner, MethodNode method, Injection injection) {
        int callback = method.maxLocals, local = 1;
        InsnList head = new InsnList();
        head.add(new TypeInsnNode(NEW, CALLBACK));
        head.add(new InsnNode(DUP));
        head.add(new LdcInsnNode(injection.refName));
        head.add(new InsnNode(injection.cancellable ? ICONST_1 : ICONST_0));
        head.add(new MethodInsnNode(INVOKESPECIAL, CALLBACK, "<init>", "(Ljava/lang/String;Z)V"));
        head.add(new VarInsnNode(ASTORE, callback));
        head.add(new VarInsnNode(ALOAD, 0));
        List<Object> frameLocals = new ArrayList<>(List.of(owner));
        for (Type argument : Type.getArgumentTypes(method.desc)) {
            head.add(new VarInsnNode(argument.getOpcode(ILOAD), local));
            local += argument.getSize();
            frameLocals.add(switch (argument.getSort()) {
                case Type.BOOLEAN, Type.BYTE, Type.CHAR, Type.SHORT, Type.INT -> INTEGER;
                case Type.FLOAT -> FLOAT;
                case Type.LONG -> LONG;
                case Type.DOUBLE -> DOUBLE;
                default -> argument.getInternalName();
            });
        }
        head.add(new VarInsnNode(ALOAD, callback));
        // This always builds a plain CallbackInfo and leaves with a bare RETURN, where Mixin hands
        // a CallbackInfoReturnable to handlers on methods that return a value.
        String handlerDesc = "(Ljava/lang/Object;" + method.desc.substring(1, method.desc.indexOf(')')) + "L" + CALLBACK + ";)V";
        head.add(new MethodInsnNode(INVOKESTATIC, injection.mixin, injection.handler, handlerDesc));
        if (injection.cancellable) {
            LabelNode proceed = new LabelNode();
            head.add(new VarInsnNode(ALOAD, callback));
            head.add(new MethodInsnNode(INVOKEVIRTUAL, CALLBACK, "isCancelled", "()Z"));
            head.add(new JumpInsnNode(IFEQ, proceed));
            head.add(new InsnNode(RETURN));
            head.add(proceed);
            head.add(new FrameNode(F_NEW, frameLocals.size(), frameLocals.toArray(), 0, new Object[0]));
        }
        method.instructions.insert(head);
        method.maxLocals = callback + 1;
    }
}
