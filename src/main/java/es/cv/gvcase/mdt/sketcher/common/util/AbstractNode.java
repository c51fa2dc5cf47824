package es.cv.gvcase.mdt.sketcher.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

/**
 * A node of the data-model tree: an entity, or one of its features or operations.
 */
public abstract class AbstractNode {

	private static class EntityNode extends AbstractNode {
		EntityNode(EObject entity) {
			super(entity, null);
		}
	}

	private final EObject data;

	private final AbstractNode parent;

	private final List<AbstractNode> children = new ArrayList<AbstractNode>();

	protected AbstractNode(EObject data, AbstractNode parent) {
		this.data = data;
		this.parent = parent;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	public EObject getData() {
		return data;
	}

	public AbstractNode getParent() {
		return parent;
	}

	public List<AbstractNode> getChildren() {
		return children;
	}

	/**
	 * A node for each entity, with an ElementNode for each of its attributes and, unless onlyAttributes,
	 * for each of its operations.
	 */
	public static List<AbstractNode> fillNodes(Collection<EObject> entities, boolean onlyAttributes) {
		List<AbstractNode> nodes = new ArrayList<AbstractNode>();
		for (EObject entity : entities) {
			AbstractNode node = new EntityNode(entity);
			for (EObject attribute : ((EClass) entity).getEAttributes()) {
				new ElementNode(attribute, node);
			}
			if (!onlyAttributes) {
				for (EObject operation : ((EClass) entity).getEOperations()) {
					new ElementNode(operation, node);
				}
			}
			nodes.add(node);
		}
		return nodes;
	}
}
